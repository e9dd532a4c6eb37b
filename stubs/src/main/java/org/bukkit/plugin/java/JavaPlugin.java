// Stand-in for the server's API: the base class of a plugin, which the stand-in server loads and
// enables.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Plugin base class whose lifecycle and config follow Bukkit's, except for command lookup.
 */
public abstract class JavaPlugin {

	private Server server;
	private PluginDescriptionFile description;
	private ClassLoader loader;
	private Logger logger;
	private FileConfiguration config;
	private boolean enabled;

	/*
	 * Called by the stand-in server before it enables the plugin; log lines go to its output
	 */
	public final void init(final Server server, final PluginDescriptionFile description, ClassLoader loader) {
		this.server = server;
		this.description = description;
		this.loader = loader;
		logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				server.print("[" + record.getLevel() + "] [" + description.getName() + "] " + record.getMessage());
				if (record.getThrown() != null)
					record.getThrown().printStackTrace();
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public String getName() {
		return description.getName();
	}

	public File getDataFolder() {
		return new File("plugins", getName());
	}

	/**
	 * Bukkit returns null when the command belongs to another plugin and also tries the
	 * plugin:name form; this stub passes any name straight to the server.
	 */
	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	/*
	 * The data folder's config.yml, whose missing keys read the jar's config.yml
	 */
	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		InputStream defaults = loader.getResourceAsStream("config.yml");
		if (defaults != null)
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
	}

	/*
	 * Writes the jar's config.yml into the data folder when none is there
	 */
	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		try {
			if (!file.exists())
				FileUtils.copyURLToFile(loader.getResource("config.yml"), file);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save config.yml", e);
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		if (this.enabled == enabled)
			return;
		this.enabled = enabled;
		if (enabled)
			onEnable();
		else
			onDisable();
	}
}
