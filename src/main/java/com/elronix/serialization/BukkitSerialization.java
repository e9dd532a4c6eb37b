package com.elronix.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

/*
 * Turns inventories and item stacks into Base64 strings for the player files, and back
 */
public class BukkitSerialization {

	/**
	 * Writes the inventory's size, then every slot, empty ones as null.
	 */
	public static String toBase64(Inventory inventory) {
		return itemStackArrayToBase64(inventory.getContents());
	}

	/**
	 * @return an inventory of the saved size holding the saved items
	 */
	public static Inventory fromBase64(String data) throws IOException {
		ItemStack[] items = itemStackArrayFromBase64(data);
		Inventory inventory = Bukkit.createInventory(null, items.length);
		inventory.setContents(items);
		return inventory;
	}

	public static String itemStackArrayToBase64(ItemStack[] items) {
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			BukkitObjectOutputStream dataOutput = new BukkitObjectOutputStream(outputStream);
			dataOutput.writeInt(items.length);
			for (ItemStack item : items)
				dataOutput.writeObject(item);
			dataOutput.close();
			return Base64.getEncoder().encodeToString(outputStream.toByteArray());
		} catch (IOException e) {
			// Written to memory only, so this cannot happen
			throw new IllegalStateException("Unable to save item stacks.", e);
		}
	}

	public static ItemStack[] itemStackArrayFromBase64(String data) throws IOException {
		try {
			BukkitObjectInputStream dataInput = new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)));
			ItemStack[] items = new ItemStack[dataInput.readInt()];
			for (int i = 0; i < items.length; i++)
				items[i] = (ItemStack) dataInput.readObject();
			dataInput.close();
			return items;
		} catch (ClassNotFoundException | IllegalArgumentException e) {
			throw new IOException("Unable to decode item stacks.", e);
		}
	}
}
