// Stand-in for Vault: the plugin named "Vault", which registers an in-memory economy when enabled.
package net.milkbowl.vault;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

	@Override
	public void onEnable() {
		getServer().getServicesManager().register(Economy.class, new Economy(getServer()));
	}
}
