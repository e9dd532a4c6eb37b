package com.elronix.updater;

import com.elronix.main.Backpack;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Updater {

	private static String PATH = "plugins//Backpack//inventories//";
	
	/**
	 * Rewrites every inventory file, keeping the 'rows' value that the loader reads
	 * and the encoded data, as stored, under the key 'Inventory'.
	 */
	public static void updateInventoryFileFormat() {
		// Values are read into memory before the delete below, because the file is rebuilt from
		// scratch at the same path.
		File dir = new File(PATH);
		if (!dir.exists()) return;
		for (final File playerFile : dir.listFiles()) {
			YamlConfiguration yml = YamlConfiguration.loadConfiguration(playerFile);
			int slots = yml.getInt("rows");
			Object encodedInventory = yml.get("Inventory");
			
			File newFile = new File(PATH + playerFile.getName());

			playerFile.delete();						//Deletes the original file.
			
			// Loading the just-deleted path gives an empty configuration, so only 'rows' and
			// 'Inventory' survive the rewrite.
			YamlConfiguration newYml = YamlConfiguration.loadConfiguration(newFile);
			newYml.set("rows", slots);
			newYml.set("Inventory", encodedInventory);
			try { newYml.save(newFile); } catch (IOException e) { e.printStackTrace(); }
		}
	}
	
	/**
	 * Transfers the config.yml key,value pairs between version numbers.
	 */
	public static void copyExistingConfigKVPairsToNewConfig(FileConfiguration newConfig, File oldConfig) {
		YamlConfiguration oldConfigYML = YamlConfiguration.loadConfiguration(oldConfig);
		for (String newKey : newConfig.getKeys(true)) {
			// Skipped so the new config keeps its own version number.
			if (newKey.equals("config-version")) continue;
			for (String oldKey : oldConfigYML.getKeys(true)) {
				// Nested keys such as "a.b" are compared case-insensitively, and the first
				// matching old key wins.
				if (newKey.equalsIgnoreCase(oldKey)) {
					//Save key,value pair to new config.yml file
					Object obj = oldConfigYML.get(oldKey);
					newConfig.set(newKey, obj);
					Backpack.bp.getLogger().info("Set: " + newKey + " TO: " + obj.toString());
					break;
				}
			}
		}
		try {
			newConfig.save("plugins//Backpack//config.yml");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Copies config.yml to a randomly named old-config .yml file in the Backpack
	 * plugins folder and deletes the original.
	 */
	public static File archiveOldConfig() {
		File oldCfg = new File("plugins//Backpack//config.yml");
		File archivedCfg = new File("plugins//Backpack//old-config-" + UUID.randomUUID() + ".yml");
		try {
			FileUtils.copyFile(oldCfg, archivedCfg);
		} catch (IOException e) {
			e.printStackTrace();
		}
		oldCfg.delete();
		// Returned so the caller can read old values from the archive.
		return archivedCfg;
	}
	
}
