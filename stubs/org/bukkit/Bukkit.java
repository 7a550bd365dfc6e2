// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static Server server;

	public static void setServer(Server s) { server = s; }
	public static Server getServer() { return server; }
	public static PluginManager getPluginManager() { return server.getPluginManager(); }
	public static String getVersion() { return server.getVersion(); }
	public static List<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
}
