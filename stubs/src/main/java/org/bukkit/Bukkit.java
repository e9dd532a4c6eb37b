// Stand-in for the server's API: static access to the one running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {

	static Server server;

	/**
	 * The holder is ignored here, unlike Bukkit, whose inventory keeps it.
	 */
	public static Inventory createInventory(Player holder, int size, String title) {
		return new Inventory(size, title);
	}

	public static Inventory createInventory(Player holder, int size) {
		return createInventory(holder, size, "Chest");
	}

	public static OfflinePlayer[] getOfflinePlayers() {
		return server.getOfflinePlayers();
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
}
