// Stand-in for the HolographicDisplays plugin API (stubs/): holograms are printed, not drawn.
package com.gmail.filoghost.holographicdisplays.api;

import org.bukkit.ChatColor;
import org.bukkit.Location;

public class Hologram {
	private final Location location;

	Hologram(Location location) { this.location = location; }

	private String where() { return location.getX() + " " + location.getY() + " " + location.getZ(); }

	public void appendTextLine(String text) { System.out.println("[hologram] " + where() + ": " + ChatColor.stripColor(text)); }

	public void delete() { System.out.println("[hologram] " + where() + " deleted"); }
}
