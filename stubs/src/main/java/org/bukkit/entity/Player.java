// Stand-in for the server's API: an online player, driven from the stand-in server's console.
package org.bukkit.entity;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;

public class Player extends OfflinePlayer implements CommandSender {

	private final Inventory inventory = new Inventory(36, "Inventory");
	private Inventory open;

	public Player(Server server, String name) {
		super(server, name);
	}

	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	public boolean hasPermission(String node) {
		return isGranted(node);
	}

	public boolean hasPermission(Permission permission) {
		return isGranted(permission.getName());
	}

	public void openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
		server.getPluginManager().callEvent(new InventoryOpenEvent(this, inventory));
		server.print("[" + name + "] opens \"" + inventory.getTitle() + "\" (" + inventory.getSize() + " slots): " + inventory);
	}

	public void closeInventory() {
		if (open != null)
			server.getPluginManager().callEvent(new InventoryCloseEvent(this, open));
		open = null;
	}

	/*
	 * Puts the item into the first empty slot of the open inventory, as a click in the game would
	 */
	public void put(ItemStack item) {
		ItemStack[] contents = open.getContents();
		contents[Arrays.asList(contents).indexOf(null)] = item;
		open.setContents(contents);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public World getWorld() {
		return server.getWorlds().get(0);
	}

	/**
	 * Always 0,64,0 here, unlike Bukkit, where it is the player's current position in their world.
	 */
	public Location getLocation() {
		return new Location(0, 64, 0);
	}
}
