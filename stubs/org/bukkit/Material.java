// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit;

/** Block and item types with their legacy numeric ids. */
public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), BEDROCK(7), WATER(8), STATIONARY_WATER(9), LAVA(10), STATIONARY_LAVA(11),
	GLASS(20), PISTON_BASE(33), GOLD_BLOCK(41), IRON_BLOCK(42), CHEST(54), DIAMOND_BLOCK(57), REDSTONE_ORE(73), GLOWING_REDSTONE_ORE(74),
	STAINED_GLASS(95), TRAPPED_CHEST(146), HOPPER(154), DROPPER(158), COAL_BLOCK(173), COAL(263);

	private final int id;
	Material(int id) { this.id = id; }

	public int getId() { return id; }

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) return m;
		}
		return null;
	}
}
