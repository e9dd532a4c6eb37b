package com.elronix.command.subcmds;

import com.elronix.command.CommandArgument;
import com.elronix.main.Backpack;
import com.elronix.utils.PlayerBank;
import com.elronix.utils.PlayerWrapper;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/*
 * Upgrades the user's backpack
 */

public class UpgradeArgument extends CommandArgument {
	
	public UpgradeArgument(){
		super("upgrade", Arrays.asList("u"));
	}
	
	public void execute(Player p, List<String> args){
		if(!p.hasPermission(Backpack.upgradeBackpack)){
			p.sendMessage(ChatColor.RED + "You do not have permission!");
			return;
		}
		
		UUID uuid = p.getUniqueId();		
		
		PlayerWrapper pw = PlayerWrapper.getInstance(uuid);
		
		int upgradeLevel = pw.getUpgradeLevel();
		// Checks tiers in ascending order, so the lowest held tier the next level would exceed
		// rejects. Holding backpack.upgrade.3 at level 3: 4 > 3, refused with "level: 3".
		for(int i = 1; i <= 5; i++){
			if(p.hasPermission("backpack.upgrade." + i)){
				if((upgradeLevel+1) > i){
					p.sendMessage(ChatColor.RED + "You cannot upgrade past level: " + i);
					return;
				}
			}
		}
		
		if(pw.canUpgradeBackpack()){
			pw.upgradeBackpack();
			// Computed after the upgrade, so it uses the new level: base 100, multiplier 1.0,
			// increment 0.5, new level 2 gives 100 * 2.0 = 200.
			double multiplier = PlayerBank.costMultiplier + pw.getUpgradeLevel()*PlayerBank.multiplierIncrementer;
			double cost = PlayerBank.baseUpgradeCost * multiplier;
			p.sendMessage(ChatColor.GREEN + "You have upgraded your backpack for: " + ChatColor.RED + "$" + cost);
		}
		else{
			p.sendMessage(ChatColor.RED + "Error: Max backpack size reached!");
		}
	}

}
