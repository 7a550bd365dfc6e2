// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** Reads its values from YAML, parsed by SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {

	@SuppressWarnings("unchecked")
	protected void load(InputStream in) {
		Object loaded = new Yaml().load(in);
		values = loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<String, Object>();
	}

	/** An empty configuration where the file is missing, unreadable or not valid YAML. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration c = new YamlConfiguration();
		try {
			if (file.exists()) c.load(file);
		} catch (IOException | YAMLException e) {
			System.out.println("[SEVERE] Cannot load " + file + ": " + e);
		}
		return c;
	}

	public static YamlConfiguration loadConfiguration(InputStream in) {
		YamlConfiguration c = new YamlConfiguration();
		c.load(in);
		return c;
	}
}
