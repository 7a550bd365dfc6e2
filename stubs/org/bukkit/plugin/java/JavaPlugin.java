// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private File dataFolder;
	private FileConfiguration config;

	/** Called by the server before onEnable: the data folder is plugins/NAME under the working folder. */
	public final void init(Server server, String name) {
		this.server = server;
		this.dataFolder = new File("plugins", name);
	}

	public Server getServer() { return server; }
	public File getDataFolder() { return dataFolder; }

	/** A file bundled with the plugin, from its class path; null when there is none. */
	public InputStream getResource(String filename) { return getClass().getClassLoader().getResourceAsStream(filename); }

	/** The data folder's config.yml, with the bundled config.yml as its defaults. */
	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream defaults = getResource("config.yml");
		if (defaults != null) config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
	}

	public void onEnable() {}
	public void onDisable() {}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
