package com.elronix.command.subcmds;

import com.elronix.command.CommandArgument;
import com.elronix.main.Backpack;
import com.elronix.utils.PlayerBackpack;
import com.elronix.utils.PlayerWrapper;
import com.elronix.utils.Utils;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/*
 * Shows open to user a specified player's backpack
 */

public class ViewArgument extends CommandArgument{
	
	public ViewArgument(){
		super("view", Arrays.asList("v"));
	}
	
	public void execute(Player p, List<String> args){
		
		if(!p.hasPermission(Backpack.viewBackpack)){
			p.sendMessage(ChatColor.RED + "You do not have permission!");
			return;
		}
		
		// Name lookup comes first; a null UUID means no such player, or no name given, and stops
		// before any backpack is fetched.
		String playerName = args.isEmpty() ? "" : args.get(0);
		UUID uuid = Utils.getUUIDFromPlayerName(playerName);
		
		if(uuid == null){
			p.sendMessage(ChatColor.RED + "Error: Player not found!");
			return;
		}
		
		// Get the Player's PlayerBackpack
		PlayerBackpack playerBackpack = PlayerWrapper.getPlayersBackpack(uuid);
		// Opens the target's backpack for the viewer.
		PlayerWrapper.viewPlayersBackpack(p, playerBackpack);
		
		p.sendMessage(ChatColor.GREEN + "Viewing Backpack of: " + ChatColor.GOLD + playerName);
	}
	
}
