// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.command;

import org.bukkit.ChatColor;

public class ConsoleCommandSender implements CommandSender {
	public void sendMessage(String message) { System.out.println("[console] " + ChatColor.stripColor(message)); }
}
