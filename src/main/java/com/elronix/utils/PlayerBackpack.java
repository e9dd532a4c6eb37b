/*
 * Holds one player's inventory and its slot count, loading and saving through BackpackData.
 */
package com.elronix.utils;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;

public class PlayerBackpack {

	private Inventory inventory;
	private int rows;
	private BackpackData backpackData;
	
	public PlayerBackpack(UUID uuid) {
		backpackData = new BackpackData(uuid, this);
		// BackpackData's constructor has already called setInventory on this object, so inventory
		// is set here.
		rows = inventory.getSize();
	}
	
	public void upgradeBackpack() {
		// Adds one row of 9 slots, e.g. 27 becomes 36.
		rows += 9;
		Inventory newInventory = Bukkit.createInventory(null, rows, inventory.getTitle());
		newInventory.setContents(inventory.getContents());
		inventory = newInventory;
	}
	
	public void saveBackpack() {
		backpackData.saveBackpack(inventory, rows);
	}
	
	public Inventory getInventory() {
		return inventory;
	}

	public void setInventory(Inventory inventory) {
		this.inventory = inventory;
	}

	public int getRows() {
		return rows;
	}
	
}
