// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Values by key, falling back to the defaults where a key is missing. */
public abstract class FileConfiguration {
	protected Map<String, Object> values = new LinkedHashMap<String, Object>();
	private FileConfiguration defaults;

	public void load(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			load(in);
		} finally {
			in.close();
		}
	}

	protected abstract void load(InputStream in);

	public FileConfiguration getDefaults() { return defaults; }
	public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

	private Object get(String key) {
		if (values.containsKey(key)) return values.get(key);
		return defaults == null ? null : defaults.get(key);
	}

	public int getInt(String key) {
		Object v = get(key);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public boolean getBoolean(String key) {
		Object v = get(key);
		return v instanceof Boolean ? (Boolean) v : false;
	}

	public List<?> getList(String key) {
		Object v = get(key);
		return v instanceof List ? (List<?>) v : null;
	}
}
