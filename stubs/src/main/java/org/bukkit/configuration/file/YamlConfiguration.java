// Stand-in for the server's API: reads a configuration from YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	// A missing or unreadable file gives an empty configuration
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		// Malformed YAML throws out of this method here, unlike Bukkit, which logs the problem and
		// returns an empty configuration.
		Object values = new Yaml().load(reader);
		if (values instanceof Map)
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) values).entrySet())
				config.set(entry.getKey().toString(), entry.getValue());
		return config;
	}
}
