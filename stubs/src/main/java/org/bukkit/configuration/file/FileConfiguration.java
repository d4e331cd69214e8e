// Stand-in for Bukkit's FileConfiguration: config.yml by dotted path, over the jar's defaults.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	final File file;
	final Map<String, Object> values, defaults;

	public FileConfiguration(File file, ClassLoader loader) {
		this.file = file;
		try (InputStream in = loader.getResourceAsStream("config.yml")) {
			defaults = new Yaml().load(in);
			values = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : new LinkedHashMap<>();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save() {
		file.getParentFile().mkdirs();
		try {
			Files.writeString(file.toPath(), new Yaml().dump(values));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration options() { return this; }

	/**
	 * This copies the defaults into the values at once; in Bukkit it sets a flag that later reads
	 * and saves consult.
	 */
	public void copyDefaults(boolean copy) {
		if (copy) {
			defaults.forEach(values::putIfAbsent);
		}
	}

	static Object find(Object value, String path) {
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public void set(String path, Object value) {
		Map<String, Object> map = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		map.compute(keys[keys.length - 1], (key, old) -> value);
	}

	public boolean isSet(String path) { return find(values, path) != null; }

	public String getString(String path) { return Objects.toString(isSet(path) ? find(values, path) : find(defaults, path), null); }

	public int getInt(String path) { return find(values, path) instanceof Number value ? value.intValue() : find(defaults, path) instanceof Number def ? def.intValue() : 0; }

	public boolean getBoolean(String path, boolean def) { return find(values, path) instanceof Boolean value ? value : def; }
}
