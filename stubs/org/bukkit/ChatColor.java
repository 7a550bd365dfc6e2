// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), GRAY('7'), BLUE('9'), GREEN('a'), RED('c'), WHITE('f'), BOLD('l');

	private final char code;
	ChatColor(char code) { this.code = code; }

	@Override
	public String toString() { return "\u00a7" + code; }

	public static String stripColor(String text) { return text.replaceAll("\u00a7.", ""); }
}
