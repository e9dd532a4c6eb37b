/*
 * Prints the four /bp usage lines in red; BackpackCommand also falls back to it when the first
 * word matches no tag.
 */
package com.elronix.command.subcmds;

import com.elronix.command.CommandArgument;

import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/*
 * Sends the user the help menu for /backpack
 */

public class HelpArgument extends CommandArgument {

	public HelpArgument(){
		super("help", Arrays.asList("h"));
	}
	
	/**
	 * The args list is not read, so extra words after help change nothing.
	 */
	public void execute(Player p, List<String> args) {
		p.sendMessage(ChatColor.RED + "/bp - opens your Backpack");
		p.sendMessage(ChatColor.RED + "/bp view <player> - view a Backpack for specified player");
		p.sendMessage(ChatColor.RED + "/bp upgrade - upgrades your Backpack");
		p.sendMessage(ChatColor.RED + "/bp clear <player> - clears the Backpack for specified player");
	}
}
