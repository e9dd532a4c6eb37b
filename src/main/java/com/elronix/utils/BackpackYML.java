/*
 * Keeps one YAML file per player UUID under the inventories folder, holding a size value and the
 * Base64-encoded inventory contents. The constructor makes the folder if needed, then loads the
 * file or creates it with defaults. saveInventory writes both values and saves at once, and
 * loadInventory rebuilds a titled Bukkit inventory from them. Each instance caches its
 * YamlConfiguration, so reads see what this instance last set.
 */
package com.elronix.utils;

import com.elronix.main.Config;
import com.elronix.serialization.BukkitSerialization;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BackpackYML {

	private static String path = "plugins//Backpack//inventories//";
	private OfflinePlayer player;
	private UUID uuid;
	private File file;
	private YamlConfiguration yml;
	
	public BackpackYML(UUID uuid) {
		this.uuid = uuid;
		if (!new File(path).exists()) {
			new File(path).mkdirs();
		}
		this.file = new File(path + uuid.toString() + ".yml");
		init();
	}

	/**
	 * The player is looked up before the file check because creating defaults reads it.
	 */
	private void init() {
		player = Utils.getPlayerFromUUID(uuid);
		if (!file.exists()) {
			initPlayerFileFields();
		} else {
			yml = YamlConfiguration.loadConfiguration(file);
		}
	}

	/**
	 * Creates an empty file, seeds a size of 9 and an empty inventory string, then saves, so the
	 * next load finds both keys.
	 */
	private void initPlayerFileFields() {
		try {
			file.createNewFile();
			yml = YamlConfiguration.loadConfiguration(file);
			if (player.isOp()) {
				yml.set(Config.ROW_AMT.getNodeName(), 9);
				yml.set(Config.INVENTORY.getNodeName(), "");
			} else {
				yml.set(Config.ROW_AMT.getNodeName(), 9);
				yml.set(Config.INVENTORY.getNodeName(), "");
			}
			save();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveInventory(String encodedContents, int rows) {
		// Stored as a one-element list because loadInventory reads a string list and uses its
		// first entry.
		yml.set(Config.INVENTORY.getNodeName(), Arrays.asList(encodedContents));
		yml.set(Config.ROW_AMT.getNodeName(), rows);		//Saves the amount of rows in the inventory
		save();
	}

	public Inventory loadInventory() {
		List<String> encodedContentList = yml.getStringList(Config.INVENTORY.getNodeName());
		int rows = yml.getInt(Config.ROW_AMT.getNodeName());
		// A missing or zero size falls back to 9, and the value is passed to createInventory as
		// the slot count.
		if (rows == 0) rows = 9;
		String name = Utils.getPlayerFromUUID(uuid).getName();
		String title = Utils.getBackpackTitleForName(name);
		Inventory inventory = Bukkit.createInventory(Utils.getPlayerFromUUID(uuid).getPlayer(), rows, title);
		// A fresh file holds a plain empty string rather than a list, so the list comes back empty
		// and an empty inventory is returned.
		if (encodedContentList.isEmpty()) return inventory;

		String encodedContents = encodedContentList.get(0);

		ItemStack[] contents = new ItemStack[0];
		if (encodedContents != null && !encodedContents.isEmpty()) {
			try {
				// If decoding fails, contents stay an empty array and the inventory stays empty.
				contents = BukkitSerialization.fromBase64(encodedContents).getContents();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		inventory.setContents(contents);		
		return inventory;
	}

	private void save() {
		try {
			yml.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
