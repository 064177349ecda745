// Stand-in for Bukkit's YamlConfiguration: reads and writes the dotted paths as YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		// Bad YAML throws here, while Bukkit's loadConfiguration logs it and returns an empty
		// configuration.
		Map<?, ?> map = new Yaml().load(reader);
		if (map != null) config.flatten("", map);
		return config;
	}

	private void flatten(String prefix, Map<?, ?> map) {
		map.forEach((key, value) -> {
			// Only leaves are kept, so a section's path reads as null, unlike Bukkit.
			if (value instanceof Map) flatten(prefix + key + ".", (Map<?, ?>) value);
			else values.put(prefix + key, value);
		});
	}

	@Override
	@SuppressWarnings("unchecked")
	protected String saveToString() {
		Map<String, Object> root = new LinkedHashMap<>();
		values.forEach((path, value) -> {
			String[] keys = path.split("\\.");
			Map<String, Object> map = root;
			for (int i = 0; i < keys.length - 1; i++) {
				map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
			}
			map.put(keys[keys.length - 1], value);
		});
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(root);
	}
}
