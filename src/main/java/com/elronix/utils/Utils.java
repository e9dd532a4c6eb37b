/*
 * Static helpers that build the backpack title from Backpack.titleFormat and find players by name
 * or UUID by scanning every offline player Bukkit knows.
 */
package com.elronix.utils;

import com.elronix.main.Backpack;

import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Utils {

	public static boolean isVirtualInventory(Inventory inv, Player p) {
		String invName = inv.getName();
		String title = getBackpackTitleForPlayer(p);
		// An inventory counts as this player's backpack when its name matches the built title,
		// ignoring case.
		if (invName.equalsIgnoreCase(title)) {
			return true;
		}
		return false;
	}

	public static String getBackpackTitleForPlayer(Player p) {
		String title = Backpack.titleFormat;
		// Every {player} placeholder is replaced by the name, then & color codes are translated.
		if (title.contains("{player}")) {
			title = title.replaceAll("\\{player\\}", p.getName());
		}
		title = ChatColor.translateAlternateColorCodes('&', title);
		return title;
	}

	public static String getBackpackTitleForName(String name) {
		String title = Backpack.titleFormat;
		if (title.contains("{player}")) {
			title = title.replaceAll("\\{player\\}", name);
		}
		title = ChatColor.translateAlternateColorCodes('&', title);
		return title;
	}

	public static UUID getUUIDFromPlayerName(String playerName) {
		for (OfflinePlayer p : Bukkit.getOfflinePlayers()) {
			// Names are compared ignoring case, and the first match wins.
			if (playerName.equalsIgnoreCase(p.getName())) {
				return p.getUniqueId();
			}
		}
		// Returns null when no offline player has this name.
		return null;
	}

	public static OfflinePlayer getPlayerFromUUID(UUID uuid) {
		for (OfflinePlayer p : Bukkit.getOfflinePlayers()) {
			if (p.getUniqueId().equals(uuid)) {
				return p;
			}
		}
		// Returns null when no known player has this UUID.
		return null;
	}
}
