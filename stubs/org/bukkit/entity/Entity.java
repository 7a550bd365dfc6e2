// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private Location location;

	public Entity(Location location) { this.location = location; }

	/** A copy: changing it does not move the entity. */
	public Location getLocation() { return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ()); }
	public World getWorld() { return location.getWorld(); }

	public boolean teleport(Location to) {
		location = new Location(to.getWorld(), to.getX(), to.getY(), to.getZ());
		return true;
	}
}
