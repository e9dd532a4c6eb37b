// Stand-in for Vault's economy: a balance per player, held in memory; each change is printed.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;

public class Economy {

	private final Server server;
	private final Map<String, Double> balances = new HashMap<String, Double>();

	public Economy(Server server) {
		this.server = server;
	}

	public double getBalance(OfflinePlayer player) {
		return balances.getOrDefault(player.getName().toLowerCase(), 0.0);
	}

	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		return withdrawPlayer(player.getName(), amount);
	}

	public EconomyResponse withdrawPlayer(String name, double amount) {
		return depositPlayer(name, -amount);
	}

	// A change that would leave the balance below zero is refused and changes nothing
	public EconomyResponse depositPlayer(String name, double amount) {
		double old = balances.getOrDefault(name.toLowerCase(), 0.0);
		if (old + amount < 0)
			return new EconomyResponse(false);
		balances.put(name.toLowerCase(), old + amount);
		server.print("[economy] " + name + ": " + old + " -> " + (old + amount));
		return new EconomyResponse(true);
	}
}
