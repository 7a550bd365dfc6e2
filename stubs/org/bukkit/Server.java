// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The one server: its worlds, online players, console, plugin manager and scheduler. */
public class Server {
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final List<Player> players = new ArrayList<Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Logger logger = Logger.getAnonymousLogger();

	public Server() {
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord r) { System.out.println("[" + r.getLevel() + "] " + ChatColor.stripColor(r.getMessage())); }
			public void flush() {}
			public void close() {}
		});
	}

	/** A 1.12.2 server, unless the system property standin.mc names another game version. */
	public String getVersion() { return "git-StandIn (MC: " + System.getProperty("standin.mc", "1.12.2") + ")"; }
	public World createWorld(String name) { World w = new World(name); worlds.put(name, w); return w; }
	public World getWorld(String name) { return worlds.get(name); }
	public List<Player> getOnlinePlayers() { return players; }

	public Player getPlayer(String name) {
		for (Player p : players) {
			if (p.getName().equalsIgnoreCase(name)) return p;
		}
		return null;
	}

	public ConsoleCommandSender getConsoleSender() { return console; }
	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public Logger getLogger() { return logger; }
}
