/*
 * Loads messages.yml from the plugin data folder once, when the class is first used, into static
 * strings. getMessage fills player-name placeholders and translates & color codes in whatever text
 * it is given.
 */
package com.elronix.main;

import java.io.File;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Messages {

	/**
	 * Evaluated at class load through Backpack.bp, so this class must not be touched before
	 * onEnable sets bp.
	 */
	private static String messageYMLPath = Backpack.bp.getDataFolder() + File.separator + "messages.yml";
	private static YamlConfiguration messageYML = YamlConfiguration.loadConfiguration(new File(messageYMLPath));

	/**
	 * A key missing from messages.yml leaves its field null.
	 */
	public static String noPermission = messageYML.getString("no-permission");
	public static String upgrade = messageYML.getString("upgrade");
	public static String view = messageYML.getString("view");
	public static String clear = messageYML.getString("clear");
	public static String clearForPlayer = messageYML.getString("clear-for-player");

	/*
	 * Fills in the player's name and translates color codes
	 */
	public static String getMessage(Player p, String message){

		String playerName = p.getName();

		// The braces are escaped because replaceAll treats its first argument as a regex.
		if(message.contains("{player}"))
			message = message.replaceAll("\\{player\\}", playerName);

		// Turns & codes into section-sign codes, so "Hi &a{player}" becomes "Hi " plus a green
		// player name.
		message = ChatColor.translateAlternateColorCodes('&', message);

		return message;
	}

	/**
	 * Returns the formatted text; {player} becomes p1, {specified player} becomes p2.
	 */
	public static String getMessage(Player p1, Player p2, String message){
		String playerName1 = p1.getName();
		String playerName2 = p2.getName();

		// {player} takes p1's name through a regex; {specified player} uses replace, a literal
		// match, so it needs no escaping.
		if(message.contains("{player}"))
			message = message.replaceAll("\\{player\\}", playerName1);
		if(message.contains("{specified player}")) // Message a result of one player checking another player's inventory
			message = message.replace("{specified player}", playerName2);

		message = ChatColor.translateAlternateColorCodes('&', message);

		return message;
	}

	private static String format(String message){
		return "";
	}
}
