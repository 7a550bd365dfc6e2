// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {
	private World world;
	/**
	 * No yaw or pitch, which Bukkit's Location keeps.
	 */
	private double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }
	public void setWorld(World world) { this.world = world; }
	public void setX(double x) { this.x = x; }
	public void setY(double y) { this.y = y; }
	public void setZ(double z) { this.z = z; }

	public Block getBlock() { return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ()); }

	/** Moves this location and returns it. */
	public Location add(double dx, double dy, double dz) {
		x += dx;
		y += dy;
		z += dz;
		return this;
	}

	/**
	 * Ignores worlds; Bukkit throws when the two locations lie in different worlds.
	 */
	public double distance(Location o) {
		return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
	}

	public Vector toVector() { return new Vector(x, y, z); }

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Location)) return false;
		Location l = (Location) o;
		return l.world == world && l.x == x && l.y == y && l.z == z;
	}

	@Override
	public int hashCode() { return Double.hashCode(x) * 31 * 31 + Double.hashCode(y) * 31 + Double.hashCode(z); }
}
