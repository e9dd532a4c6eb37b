package com.elronix.utils;

import com.elronix.main.Backpack;

import org.bukkit.OfflinePlayer;

public class PlayerBank {

	public static double baseUpgradeCost;
	public static double costMultiplier;
	public static double multiplierIncrementer;
	
	private PlayerWrapper pw;
	private OfflinePlayer player;
	
	public PlayerBank(PlayerWrapper pw) {
		this.pw = pw;
		this.player = Utils.getPlayerFromUUID(pw.getUUID());
	}
	
	public boolean doUpgradeTransaction() {
		double costToUpgrade = getCostToUpgrade();
		// The price uses the level at the time of the call, and the level comes from the
		// backpack's current slot count. Returns whether the withdrawal went through.
		return Backpack.economy.withdrawPlayer(player, costToUpgrade).transactionSuccess();
	}
	
	public boolean hasEnoughToUpgrade() {
		double balance = Backpack.economy.getBalance(player);
		if (balance >= getCostToUpgrade()) {
			return true;
		}
		return false;
	}
	
	private double getCostToUpgrade() {
		int currentUpgradeLevel = pw.getUpgradeLevel();
		// Example: base 100, multiplier 1.0, incrementer 0.5 and level 3 give 100 × (1.0 + 1.5) =
		// 250.
		double multiplier = costMultiplier + (multiplierIncrementer * currentUpgradeLevel);
		double price = baseUpgradeCost * multiplier;
		return price;
	}
	
}
