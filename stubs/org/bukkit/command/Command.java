// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) { this.name = name; }

	public String getName() { return name; }
}
