package com.elronix.lidle;

import com.elronix.main.Backpack;
import com.elronix.serialization.BukkitSerialization;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * This class provides all the 
 * events for opening, closing, and viewing inventories 
 * in addition to saving and loading the items
 * 
 *
 */
public class BackpackEvents implements Listener{
	Backpack plugin;
	
	public BackpackEvents(Backpack plugin){
		// The listener registers itself, so constructing it is enough to receive events.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		/**
		 * create an inventory file for all players upon them joining
		 * this will save the player from having to create an inventory when
		 * they first open a backpack thus making this task quicker for them
		 */
		
		String uuid = e.getPlayer().getUniqueId().toString();
		// The directory must exist before createNewFile can make a file inside it.
		File tmp = new File("plugins//Backpack//inventories//");
		if(!tmp.exists()){
			tmp.mkdirs();
		}
		File file = new File("plugins//Backpack//inventories//" + uuid + ".yml");
		try{
			// Defaults are written only for a new file; an existing slot count and items are left
			// as they are.
			if(!file.exists()){
				file.createNewFile();
				YamlConfiguration inv = YamlConfiguration.loadConfiguration(file);
				inv.set("rows", 9);
				inv.save(file);
			}
		} catch (IOException ex){
			ex.printStackTrace();
		}
	}
	/**
	 * @Parameter
	 * The InventoryOpenEvent parameter is the event that runs
	 * when an inventory is opened
	 * 
	 * on this event we check to see if a player has an inventory equal to
	 * the inventory about to be opened
	 * 
	 * if this is true then we run the loadInventory method
	 */
	@EventHandler
	public void invOpen(InventoryOpenEvent e){
		String invName = e.getInventory().getName();
		if(invName.equalsIgnoreCase(Backpack.COLOR + e.getPlayer().getName() + "'s Backpack")){
			// The viewer's window is closed before loading. Its close event saves the viewer's
			// edits to the owner's file, so loadInventory below reads them.
			if(BackpackCommand.viewInvs.containsKey(e.getPlayer().getName())){
				//someone is viewing the player's inventory
				String name = BackpackCommand.viewInvs.get(e.getPlayer().getName());
				Player viewer = Bukkit.getPlayer(name);
				viewer.closeInventory();
				viewer.sendMessage(ChatColor.RED + e.getPlayer().getName() + " has opened their inventory!");
				BackpackCommand.viewInvs.remove(e.getPlayer().getName());
			}
			loadInventory((Player) e.getPlayer(), e.getInventory());
		}
	}
	/**
	 * @Parameter
	 * The InventoryCloseEvent parameter is the event that runs
	 * when an inventory is closed
	 * 
	 * on this event we check to see if the inventory which is being closed
	 * is a player's inventory
	 * 
	 * if this is true we run the saveInventory method
	 */
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void invClose(InventoryCloseEvent e){
		String invName = e.getInventory().getName();
		// Whose file is written depends on the name in the title, not on who closed the window.
		for(Player p: Bukkit.getOnlinePlayers()){
			if(invName.equalsIgnoreCase(Backpack.COLOR + p.getName() + "'s Backpack")){ // this is for a player backpack
				saveInventory(p, e.getInventory());
				if(BackpackCommand.viewInvs.containsKey(p.getName()))BackpackCommand.viewInvs.remove(p.getName());
				// Only the owner closing their own backpack clears the openInvs entry.
				if(e.getPlayer().getName().equalsIgnoreCase(p.getName()) && BackpackCommand.openInvs.contains(p.getName())){
					BackpackCommand.openInvs.remove(p.getName());
				}
				return;
			}
		}
		// A viewer closing an offline owner's backpack saves here, and the viewInvs entry goes.
		for(OfflinePlayer p: Bukkit.getOfflinePlayers()){
			if(invName.equalsIgnoreCase(Backpack.COLOR + p.getName() + "'s Backpack")){ // this is for a player backpack
				saveInventory(p, e.getInventory());
				BackpackCommand.viewInvs.remove(p.getName());
				return;
			}
		}
	}
	public static void loadInventory(Player p, Inventory inv){
		String uuid = p.getUniqueId().toString();
		
		File file = new File("plugins//Backpack//inventories//" + uuid + ".yml");
		
		if(file.exists()){
			YamlConfiguration inventory = YamlConfiguration.loadConfiguration(file);
			// Clearing first means the inventory shows empty when no items were saved or decoding
			// fails.
			inv.clear();
			ItemStack[] contents = inv.getContents();
			String buffer = "";
			List<?> list = inventory.getList("Inventory");
			if(list == null){
				return;
			}
			// The list entries are joined back into one Base64 string; saveInventory writes a
			// single entry.
			for(int i = 0; i < list.size(); i++){
				buffer += list.get(i);
			}
			try {
				// On a decode failure, contents stays the cleared array.
				contents = BukkitSerialization.itemStackArrayFromBase64(buffer);
			} catch (IOException e) {
				p.sendMessage(ChatColor.RED + e.getMessage());
			}
			inv.setContents(contents);
		}
	}
	
	public static void loadInventory(OfflinePlayer p, Inventory inv){
		String uuid = p.getUniqueId().toString();
		
		File file = new File("plugins//Backpack//inventories//" + uuid + ".yml");
		
		if(file.exists()){
			YamlConfiguration inventory = YamlConfiguration.loadConfiguration(file);
			inv.clear();
			ItemStack[] contents = inv.getContents();
			String buffer = "";
			List<?> list = inventory.getList("Inventory");
			if(list == null){
				return;
			}
			for(int i = 0; i < list.size(); i++){
				buffer += list.get(i);
			}
			try {
				contents = BukkitSerialization.itemStackArrayFromBase64(buffer);
			} catch (IOException e) {
			}
			inv.setContents(contents);
		}
	}
	
	public static void saveInventory(Player p, Inventory inv){
		List<String> list = new ArrayList<String>();
		String uuid = p.getUniqueId().toString();
		
		File file = new File("plugins//Backpack//inventories//" + uuid + ".yml");
		if(!file.exists()){
			try{
				file.createNewFile();
			} catch (IOException e){
				p.sendMessage(ChatColor.GREEN + "Inventory created for player: " + ChatColor.GOLD + p.getName());
			}
		}

		// The file is loaded before "Inventory" is set so that the "rows" key survives the save.
		YamlConfiguration inventory = YamlConfiguration.loadConfiguration(file);
		// All slots, empty ones included, are serialized into one string and stored as a
		// one-element list.
		String itemStack = BukkitSerialization.itemStackArrayToBase64(inv.getContents());
		list.add(itemStack);
		inventory.set("Inventory", list);
		try {
			inventory.save(file);
		} catch (IOException e) {
			p.sendMessage(e.getMessage());
		}
	}
	
	public static void saveInventory(OfflinePlayer p, Inventory inv){
		List<String> list = new ArrayList<String>();
		String uuid = p.getUniqueId().toString();
		
		File file = new File("plugins//Backpack//inventories//" + uuid + ".yml");
		if(!file.exists()){
			try{
				file.createNewFile();
			} catch (IOException e){
			}
		}

		YamlConfiguration inventory = YamlConfiguration.loadConfiguration(file);
		String itemStack = BukkitSerialization.itemStackArrayToBase64(inv.getContents());
		list.add(itemStack);
		inventory.set("Inventory", list);
		try {
			inventory.save(file);
		} catch (IOException e) {
		}
	}
}
