package com.elronix.command.subcmds;

import com.elronix.command.CommandArgument;
import com.elronix.main.Backpack;
import com.elronix.utils.PlayerWrapper;
import com.elronix.utils.Utils;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/*
 * Clears another player's backpack
 */
public class ClearArgument extends CommandArgument {
	
	public ClearArgument(){
		super("clear", Arrays.asList("c", "delete", "d"));
	}
	
	/**
	 * args are the words after the sub command; args.get(0) is the target player's name, and
	 * without one no player is found.
	 */
	public void execute(Player p, List<String> args){
		if(!p.hasPermission(Backpack.clearBackpack)){
			p.sendMessage(ChatColor.RED + "You do not have permission!");
			return;
		}
		
		String playerName = args.isEmpty() ? "" : args.get(0);
		UUID uuid = Utils.getUUIDFromPlayerName(playerName);
		
		if(uuid == null){
			p.sendMessage(ChatColor.RED + "Error: Player not found!");
			return;
		}
		
		// Clears the named player's stored backpack, not the sender's. A player who has not
		// joined since the start gets a wrapper here, which their next join takes over.
		PlayerWrapper pw = PlayerWrapper.getInstance(uuid);
		if(pw == null) pw = new PlayerWrapper(uuid);
		pw.clearBackpack();
		
		p.sendMessage(ChatColor.GREEN + "Cleared Backpack for Player: " + ChatColor.GOLD + playerName);
	}
	
}
