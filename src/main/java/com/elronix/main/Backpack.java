/*
 * Plugin entry point. On enable it stores itself in the static bp, registers the event listener,
 * prepares config.yml, binds the /backpack executor, and copies config values into static fields
 * and PlayerBank. It then hooks Vault's economy and registers permissions. Other classes read
 * these public static fields directly, so they hold config values only after onEnable has run.
 * Vault is required; without it the plugin asks the plugin manager to disable it.
 */
package com.elronix.main;

import com.elronix.command.BackpackCommand;
import com.elronix.events.BackpackEvents;
import com.elronix.updater.Updater;
import com.elronix.utils.PlayerBank;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Backpack extends JavaPlugin implements Listener {
	
	/**
	 * Each part ends in a space, so PLUGIN_MESSAGE reads as words and the enable and disable log
	 * text attaches straight after it.
	 */
	public static final String PLUGIN_NAME = "Backpack ";
	public static final String PLUGIN_VERSION = "v2.1 ";
	public static final String PLUGIN_AUTHOR = "Quillfeather ";
	public static final String PLUGIN_MESSAGE = PLUGIN_NAME + PLUGIN_VERSION + PLUGIN_AUTHOR;

	/**
	 * Filled from backpack-title in initConfigVariables; stays empty until then.
	 */
	public static String titleFormat = "";
	/**
	 * Read by BackpackEvents.onPlayerDeath and set from drop-backpack-on-death.
	 */
	public static boolean dropInv = false;

	/**
	 * Static handle to the running plugin; Messages reads its data folder in a static initializer,
	 * so that class must not load before onEnable sets this.
	 */
	public static Backpack bp;
	
	public static Permission useBackpack = new Permission("backpack.use");
	public static Permission noUpgrade = new Permission("backpack.upgrade.0");
	public static Permission upgradeBackpack = new Permission("backpack.upgrade");
	/**
	 * UpgradeArgument checks tiers 1 to 5 by building the name string, highest first, to cap how
	 * far a player may upgrade.
	 */
	public static Permission upgradeBackpack1 = new Permission("backpack.upgrade.1");
	public static Permission upgradeBackpack2 = new Permission("backpack.upgrade.2");
	public static Permission upgradeBackpack3 = new Permission("backpack.upgrade.3");
	public static Permission upgradeBackpack4 = new Permission("backpack.upgrade.4");
	public static Permission upgradeBackpack5 = new Permission("backpack.upgrade.5");
	public static Permission viewBackpack = new Permission("backpack.view");
	public static Permission clearBackpack = new Permission("backpack.clear");

	/**
	 * Stays null when Vault has no registered Economy provider.
	 */
	public static Economy economy = null;
	/**
	 * Kept within 0 to 5 by initConfigVariables; a configured 7 is reset to 5 in the in-memory
	 * config.
	 */
	public static int tierUpgradeLimit = 5;

	// Read by the earlier version's classes in com.elronix.lidle
	public static ChatColor COLOR = ChatColor.WHITE;
	public static boolean useEconomy = false;
	public static boolean useItems = false;
	public static List<Integer> itemIDs = new ArrayList<Integer>();
	public static List<Integer> itemAmt = new ArrayList<Integer>();
	public static double upgradePrice = 0;

	private Vault vault;

	public void onEnable(){
		// bp is set before init, since the config update in initConfig logs through it.
		this.getLogger().info(PLUGIN_MESSAGE + "enabled!");

		bp = this;
		init();
	}

	public void onDisable(){
		this.getLogger().info(PLUGIN_MESSAGE + "disabled!");
	}

	/**
	 * initFiles must run before initConfigVariables so the bundled defaults are in the config
	 * before its values are read.
	 */
	private void init(){
		initEvents();
		initFiles();
		initCommands();
		initConfigVariables();
		initVault();
		initPermissions();
	}
	
	private void initFiles(){
		initConfig();
	}

	/*
	 * Archives configurations that have no config version, then writes the default config
	 */
	private void initConfig() {
		// Loaded apart from getConfig, from a path relative to the server's working directory,
		// only to read config-version.
		File cfgFile = new File("plugins//Backpack//config.yml");
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(cfgFile);
		File oldCfg = null;
		// A config with no config-version key, including a missing file that loads empty, goes to
		// Updater.archiveOldConfig, and the returned File is kept for copying below.
		if (yml.getString("config-version") == null)
			oldCfg = Updater.archiveOldConfig();
		else {
			boolean updateConfig = false;
			String version = yml.getString("config-version");
			if (!version.equals(this.getDescription().getVersion())) {
				if (updateConfig)
					oldCfg = Updater.archiveOldConfig();
			}
		}
		// copyDefaults fills keys missing from the loaded config with the bundled values;
		// saveDefaultConfig writes the bundled file only when none exists.
		this.getConfig().options().copyDefaults(true);
		this.saveDefaultConfig();
		// The old file's key-value pairs are passed to Updater after the defaults are in place,
		// together with the live config.
		if (oldCfg != null)
			Updater.copyExistingConfigKVPairsToNewConfig(this.getConfig(), oldCfg);
	}

	/**
	 * Creates an empty messages.yml in the data folder if none exists; an IOException is only
	 * printed.
	 */
	private void initMessagesFile(){
		File file = new File(this.getDataFolder(), "messages.yml");
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	private void initCommands(){
		// getCommand looks up the command declared in plugin.yml; a name not declared there gives
		// null.
		this.getCommand("backpack").setExecutor(new BackpackCommand());	
	}

	private void initEvents(){
		new BackpackEvents(this);
	}

	/**
	 * A key missing from both the file and the copied defaults reads as false, 0, null or 0.0.
	 */
	private void initConfigVariables(){
		dropInv = getConfig().getBoolean("drop-backpack-on-death");
		tierUpgradeLimit = getConfig().getInt("tier-upgrade-limit");
		if((tierUpgradeLimit > 5) || (tierUpgradeLimit < 0)){
			getConfig().set("tier-upgrade-limit", 5);
			tierUpgradeLimit = 5;
		}
		titleFormat = getConfig().getString("backpack-title");
		// These three values set the upgrade price as upgrade-price times (upgrade-multiplier plus
		// (level minus 1) times increment-multiplier-by); with 100, 1.0, 0.5 and level 3 that
		// gives 100 * 2.0 = 200.
		PlayerBank.baseUpgradeCost = getConfig().getDouble("upgrade-price");	
		PlayerBank.costMultiplier = getConfig().getDouble("upgrade-multiplier");
		PlayerBank.multiplierIncrementer = getConfig().getDouble("increment-multiplier-by");
	}
		
	/**
	 * Registers eight permission nodes with the server's plugin manager: the base upgrade node,
	 * tiers 1 to 5, use and view.
	 */
	private void initPermissions(){
		PluginManager pm = this.getServer().getPluginManager();
		pm.addPermission(upgradeBackpack);
		pm.addPermission(upgradeBackpack1);
		pm.addPermission(upgradeBackpack2);
		pm.addPermission(upgradeBackpack3);
		pm.addPermission(upgradeBackpack4);
		pm.addPermission(upgradeBackpack5);
		pm.addPermission(useBackpack);
		pm.addPermission(viewBackpack);
	}

	/*
	 * Initializes vault depending on if it is installed
	 */
	public void initVault(){
		// getPlugin returns null when no plugin named Vault is loaded, which leads to the disable
		// branch below.
		vault = (Vault) getServer().getPluginManager().getPlugin("Vault");

		// If cannot find vault
		if(vault == null){
			getLogger().warning("Cannot find vault!");
			getLogger().warning("Please install Vault to continue using this plugin!");
			getLogger().warning("Disabling plugin...");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}

		// The provider is the economy plugin registered with Vault; if none is, economy stays null
		// and the plugin keeps running.
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if(rsp != null)
		{
			economy = rsp.getProvider();

			getLogger().info("Economy enabled");
		}
		else if(rsp == null){
			getLogger().info("Economy disabled");
		}
	}
	
	/*
	 * Reloads the plugin config
	 */
	public void reloadPluginConfig(){
		// saveDefaultConfig writes the bundled defaults only when the file is missing, so edits to
		// the file on disk are kept and read back.
		this.saveDefaultConfig();
		this.reloadConfig();
	}
}
