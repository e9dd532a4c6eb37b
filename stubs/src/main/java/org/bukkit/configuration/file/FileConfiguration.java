// Stand-in for the server's API: a YAML configuration held in memory; dotted paths are nested
// sections, and a key missing here reads its default.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> root = new LinkedHashMap<String, Object>();
	private FileConfiguration defaults;
	private boolean copyDefaults;

	public Object get(String path) {
		Object value = own(path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	private Object own(String path) {
		Object value = root;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public List<String> getStringList(String path) {
		List<String> strings = new ArrayList<String>();
		List<?> list = getList(path);
		// Every non-null element is added through toString here, unlike Bukkit, which keeps only
		// strings and primitive wrappers.
		if (list != null)
			for (Object value : list)
				if (value != null)
					strings.add(value.toString());
		return strings;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map))
				section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null)
			section.remove(keys[keys.length - 1]);
		else
			section.put(keys[keys.length - 1], value);
	}

	public Set<String> getKeys(boolean deep) {
		// Copying the defaults in changes this configuration's own values here; Bukkit only adds
		// the defaults' keys to the result and leaves the values unset.
		copyDefaultsIn();
		Set<String> keys = new LinkedHashSet<String>();
		addKeys(keys, "", root, deep);
		return keys;
	}

	private static void addKeys(Set<String> keys, String prefix, Map<?, ?> section, boolean deep) {
		for (Map.Entry<?, ?> entry : section.entrySet()) {
			keys.add(prefix + entry.getKey());
			if (deep && entry.getValue() instanceof Map)
				addKeys(keys, prefix + entry.getKey() + ".", (Map<?, ?>) entry.getValue(), true);
		}
	}

	/*
	 * With copyDefaults, the defaults' values that this lacks become its own
	 */
	private void copyDefaultsIn() {
		if (!copyDefaults || defaults == null)
			return;
		for (String key : defaults.getKeys(true))
			if (own(key) == null && !(defaults.get(key) instanceof Map))
				set(key, defaults.get(key));
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	public void save(File file) throws IOException {
		copyDefaultsIn();
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, writer);
		}
	}

	public void save(String file) throws IOException {
		save(new File(file));
	}
}
