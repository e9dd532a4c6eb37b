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
		// Checks tiers in descending order, so the highest held tier alone decides. Holding
		// backpack.upgrade.3 at level 3: 4 > 3, refused with "level: 3".
		for(int i = 5; i >= 1; i--){
			if(p.hasPermission("backpack.upgrade." + i)){
				if((upgradeLevel+1) > i){
					p.sendMessage(ChatColor.RED + "You cannot upgrade past level: " + i);
					return;
				}
				break;
			}
		}
		
		if(pw.canUpgradeBackpack()){
			if(!pw.upgradeBackpack()){
				p.sendMessage(ChatColor.RED + "Not enough money for transaction!");
				return;
			}
			// Computed after the upgrade at the level it was paid from: base 100, multiplier 1.0,
			// increment 0.5, level 1 gives 100 * 1.5 = 150.
			double multiplier = PlayerBank.costMultiplier + (pw.getUpgradeLevel()-1)*PlayerBank.multiplierIncrementer;
			double cost = PlayerBank.baseUpgradeCost * multiplier;
			p.sendMessage(ChatColor.GREEN + "You have upgraded your backpack for: " + ChatColor.RED + "$" + cost);
		}
		else{
			p.sendMessage(ChatColor.RED + "Error: Max backpack size reached!");
		}
	}

}
