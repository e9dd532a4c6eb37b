// Stand-in for the server's API: the plugins, their listeners and the permission nodes.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike Bukkit, handlers run in registration order with no priorities, and a listener of a
 * disabled plugin is registered without complaint.
 */
public class PluginManager {

	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<Listener, JavaPlugin>();
	private final Set<String> permissions = new HashSet<String>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.put(listener, plugin);
	}

	/*
	 * Calls each handler of an enabled plugin whose parameter takes this event
	 */
	public void callEvent(Object event) {
		for (Map.Entry<Listener, JavaPlugin> entry : new ArrayList<Map.Entry<Listener, JavaPlugin>>(listeners.entrySet())) {
			for (Method method : entry.getKey().getClass().getMethods()) {
				if (!entry.getValue().isEnabled() || !method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event))
					continue;
				try {
					method.invoke(entry.getKey(), event);
				} catch (ReflectiveOperationException e) {
					entry.getValue().getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + entry.getValue().getName(), e.getCause());
				}
			}
		}
	}

	public void addPermission(Permission permission) {
		if (!permissions.add(permission.getName()))
			throw new IllegalArgumentException("The permission " + permission.getName() + " is already defined!");
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugins.put(plugin.getName(), plugin);
		plugin.setEnabled(true);
	}

	/**
	 * Bukkit also unregisters the plugin's listeners here; this stub only clears the flag that
	 * callEvent checks.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(false);
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins.values())
			disablePlugin(plugin);
	}
}
