// Stand-in for the server: no game runs here. It enables Vault's stand-in, loads the plugins and
// reads what the players do from its console, one line at a time, printing what comes back.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final PrintStream out;
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final World world = new World(this);
	private final CommandSender console = message -> print("[console] " + message);
	// Operators by lower-case name, and granted nodes as "name node"
	final Set<String> ops = new HashSet<String>();
	final Set<String> grants = new HashSet<String>();

	public Server(PrintStream out, boolean vault) {
		this.out = out;
		// Each new server replaces the static one, unlike Bukkit, where setting the server a
		// second time throws; the tests rely on this to start a fresh server each time.
		Bukkit.server = this;
		if (vault) {
			Vault plugin = new Vault();
			plugin.init(this, new PluginDescriptionFile("Vault", "1.0"), getClass().getClassLoader());
			pluginManager.enablePlugin(plugin);
		}
	}

	/*
	 * Loads and enables the plugin whose plugin.yml the class loader holds, as for a jar in plugins/
	 */
	public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getString("main"), true, loader).newInstance();
		Object declared = yml.get("commands");
		if (declared instanceof Map) {
			for (Object name : ((Map<?, ?>) declared).keySet()) {
				PluginCommand command = new PluginCommand(name.toString(), plugin);
				commands.put(name.toString(), command);
				for (String alias : yml.getStringList("commands." + name + ".aliases"))
					commands.put(alias, command);
			}
		}
		plugin.init(this, new PluginDescriptionFile(yml.getString("name"), yml.getString("version")), loader);
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	/*
	 * Carries out one console line; returns false on stop
	 */
	public boolean handle(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "":
				break;
			case "stop":
				return false;
			case "join":
				Player player = players.get(words[1].toLowerCase());
				if (player == null) {
					player = new Player(this, words[1]);
					players.put(words[1].toLowerCase(), player);
				}
				player.online = true;
				pluginManager.callEvent(new PlayerJoinEvent(player));
				break;
			case "quit":
				player = online(words[1]);
				pluginManager.callEvent(new PlayerQuitEvent(player));
				player.closeInventory();
				player.online = false;
				break;
			case "op":
				ops.add(words[1].toLowerCase());
				break;
			case "perm":
				grants.add(words[1].toLowerCase() + " " + words[2]);
				break;
			case "money":
				servicesManager.getRegistration(Economy.class).getProvider().depositPlayer(words[1], Double.parseDouble(words[2]));
				break;
			case "put":
				online(words[1]).put(new ItemStack(Integer.parseInt(words[2]), Integer.parseInt(words[3])));
				break;
			case "die":
				pluginManager.callEvent(new PlayerDeathEvent(online(words[1])));
				break;
			default:
				boolean fromConsole = words[0].startsWith("/");
				if (!fromConsole && (words.length < 2 || !words[1].startsWith("/")))
					throw new IllegalArgumentException("no such console line");
				dispatchCommand(fromConsole ? console : online(words[0]), line.substring(line.indexOf('/') + 1));
			}
		} catch (RuntimeException e) {
			print("[server] cannot do '" + line.trim() + "': " + e);
		}
		return true;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	private Player online(String name) {
		Player player = getPlayer(name);
		if (player == null)
			throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	/*
	 * Prints one line of output, with colour codes taken out
	 */
	public void print(String text) {
		out.println(text.replaceAll("\u00a7.", ""));
	}

	public void stop() {
		pluginManager.disablePlugins();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public List<World> getWorlds() {
		return Collections.singletonList(world);
	}

	/**
	 * Lists only players who have joined since this server was built, unlike Bukkit, which returns
	 * every player who has ever played on the server.
	 */
	public OfflinePlayer[] getOfflinePlayers() {
		return players.values().toArray(new OfflinePlayer[0]);
	}

	public List<Player> getOnlinePlayers() {
		List<Player> online = new ArrayList<Player>();
		for (Player player : players.values())
			if (player.getPlayer() != null)
				online.add(player);
		return online;
	}

	/**
	 * Finds only an exact name, in any case, unlike Bukkit, which also matches an online player
	 * whose name starts with the given text.
	 */
	public Player getPlayer(String name) {
		Player player = players.get(name.toLowerCase());
		return player == null ? null : player.getPlayer();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out, !Arrays.asList(args).contains("--no-vault"));
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars)
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && server.handle(line); line = in.readLine());
		server.stop();
	}
}
