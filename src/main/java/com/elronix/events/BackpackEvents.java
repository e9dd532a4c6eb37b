/*
 * Ties each player's backpack to server events. A wrapper is built on join, saved on quit, and on
 * death its items are dropped and the backpack emptied when the config allows it.
 */
package com.elronix.events;

import com.elronix.main.Backpack;
import com.elronix.utils.PlayerWrapper;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class BackpackEvents implements Listener{
	
	Backpack plugin;
	
	/**
	 * Registers itself with the plugin manager on construction, so creating it in Backpack.init is
	 * all the wiring it needs.
	 */
	public BackpackEvents(Backpack plugin) {
		// Registers this class to listen for events
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}
	
	/*
	 * Creates PlayerBackpack when player joins server
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		// The new wrapper is not kept here; the quit and death handlers look it up by UUID through
		// getInstance.
		new PlayerWrapper(p.getUniqueId());
	}

	/*
	 * Saves player's backpack on quit
	 */
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e){
		Player p = e.getPlayer();
		PlayerWrapper pw = PlayerWrapper.getInstance(p.getUniqueId());
		pw.saveBackpack();
	}

	/*
	 * Drops the backpack on the ground when player dies
	 */
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e){
		if(!Backpack.dropInv)
			return;

		Player p = e.getEntity();
		PlayerWrapper playerWrapper = PlayerWrapper.getInstance(p.getUniqueId());
		ItemStack[] contents = playerWrapper.getBackpack().getInventory().getContents();
		if(contents == null)
			return;

		// Closes any open inventory view before the items are dropped and the backpack cleared.
		e.getEntity().closeInventory();

		for (int i = 0; i < contents.length; i++) {
			// Empty slots come back as null and are skipped, so dropItemNaturally only gets real
			// stacks.
			if (contents[i] == null) {
				continue;
			}
			e.getEntity().getWorld().dropItemNaturally(e.getEntity().getLocation(), contents[i]);
		}
		// Clearing after the drops keeps items from being both on the ground and still in the
		// backpack.
		playerWrapper.clearBackpack();
	}
	
}
