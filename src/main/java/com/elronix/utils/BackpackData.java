package com.elronix.utils;

import com.elronix.serialization.BukkitSerialization;

import java.util.UUID;

import org.bukkit.inventory.Inventory;

public class BackpackData {

	private BackpackYML backpackYML;
	
	//Loads the inventory into the backpack as soon as the data is created
	public BackpackData(UUID uuid, PlayerBackpack playerBackpack) {
		backpackYML = new BackpackYML(uuid);
		// Sets the inventory on the caller before returning, so PlayerBackpack's constructor can
		// read its size.
		playerBackpack.setInventory(loadBackpack());
	}
	
	/**
	 * rows holds the slot count the inventory was built with, for example 27.
	 */
	public void saveBackpack(Inventory inventory, int rows) {
		String encodedContents = BukkitSerialization.toBase64(inventory);	//Gets the Base64 encoded String from the inventory
		backpackYML.saveInventory(encodedContents, rows);					//Saves the encoded String to the user configuration file
	}
	
	/** @return Returns the loaded inventory
	 */
	public Inventory loadBackpack() {
		return backpackYML.loadInventory();
	}
	
}
