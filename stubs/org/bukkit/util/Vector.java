// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.util;

public class Vector {
	private double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector subtract(Vector o) {
		x -= o.x;
		y -= o.y;
		z -= o.z;
		return this;
	}

	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public double length() { return Math.sqrt(x * x + y * y + z * z); }

	@Override
	public String toString() { return String.format("%.2f %.2f %.2f", x, y, z); }
}
