// Stand-in for the server's API: a player the stand-in server knows, online or not.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.entity.Player;

public class OfflinePlayer {

	protected final Server server;
	protected final String name;
	protected boolean online;

	protected OfflinePlayer(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	// The same name always gives the same UUID, as on a server in offline mode
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean isOp() {
		return server.ops.contains(name.toLowerCase());
	}

	// Every node defaults to operators
	protected boolean isGranted(String node) {
		return isOp() || server.grants.contains(name.toLowerCase() + " " + node);
	}

	public Player getPlayer() {
		return online ? (Player) this : null;
	}
}
