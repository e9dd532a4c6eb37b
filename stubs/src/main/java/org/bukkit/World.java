// Stand-in for the server's API: the one world, which prints what is dropped in it.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {

	private final Server server;

	World(Server server) {
		this.server = server;
	}

	public void dropItemNaturally(Location location, ItemStack item) {
		server.print("[world] drop " + item + " at " + location);
	}
}
