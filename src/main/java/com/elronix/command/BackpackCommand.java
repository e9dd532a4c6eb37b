package com.elronix.command;

import com.elronix.command.subcmds.ClearArgument;
import com.elronix.command.subcmds.HelpArgument;
import com.elronix.command.subcmds.UpgradeArgument;
import com.elronix.command.subcmds.ViewArgument;
import com.elronix.utils.PlayerBackpack;
import com.elronix.utils.PlayerWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BackpackCommand implements CommandExecutor {
	
	// The list of sub commands for the /backpack base command
	private List<CommandArgument> subcmds;
	
	public BackpackCommand(){
		// Order matters: getArgument returns the first argument whose tags match, so an earlier
		// entry wins if two share a tag.
		subcmds = new ArrayList<CommandArgument>();
		
		CommandArgument help = new HelpArgument();
		CommandArgument view = new ViewArgument();
		CommandArgument upgrade = new UpgradeArgument();
		CommandArgument clear = new ClearArgument();
		
		subcmds.add(help);
		subcmds.add(view);
		subcmds.add(upgrade);
		subcmds.add(clear);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// If the sender is not a player
		if(!(sender instanceof Player)){
			sender.sendMessage("Only players can use this command");
			return false;
		}
		
		Player p = (Player)sender;
		
		//If no arguments are typed
		if(args.length == 0){
			// Get the Player's PlayerBackpack from the PlayerWrapper class
			PlayerBackpack playerBackpack = PlayerWrapper.getPlayersBackpack(p.getUniqueId());
			// With no arguments, /backpack always opens the sender's own backpack and touches no
			// sub command.
			p.openInventory(playerBackpack.getInventory());
			p.sendMessage("" + ChatColor.GRAY +ChatColor.BOLD + "Back" + ChatColor.DARK_GRAY + ChatColor.BOLD + "pack" + ChatColor.WHITE + " >> Opening Backpack...");
			return true;
		}
		
		// Searches the list of arguments to see if the first argument exists in list
		CommandArgument arg = getArgument(args[0]);
		// Execute help menu if the argument is not found
		if(arg == null){
			(new HelpArgument()).execute(p, Arrays.asList(args));
			return false;
		}
		
		arg.execute(p, argsToList(args));
		
		return false;
	}
	
	/*
	 * Retrieves the argument associated with the given string
	 */
	public CommandArgument getArgument(String strToArg){
		// Matching is exact and case sensitive, against the name and every alias.
		for(CommandArgument arg : subcmds){
			if(arg.getArgumentTags().contains(strToArg))
				return arg;
		}
		// Any unmatched string falls back to a new HelpArgument, so this method never returns
		// null.
		return new HelpArgument();
	}
	
	/*
	 * Converts String args to list
	 */
	public List<String> argsToList(String[] args){
		// Drops the sub command name itself, e.g. ["view", "name"] becomes ["name"].
		List<String> newArgs = new ArrayList<String>();
		for(int i = 1; i < args.length; i++)
			newArgs.add(args[i]);
		return newArgs;
	}
}
