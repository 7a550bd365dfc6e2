// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.Inventory;

/** Keeps each block's type id and data by whole coordinates; AIR wherever nothing was set. */
public class World {
	private final String name;
	private final Map<Long, Integer> blocks = new HashMap<Long, Integer>();
	private final Map<Long, Inventory> inventories = new HashMap<Long, Inventory>();

	public World(String name) { this.name = name; }

	public String getName() { return name; }

	public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

	private static long key(int x, int y, int z) {
		return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
	}

	public int getTypeId(int x, int y, int z) {
		Integer v = blocks.get(key(x, y, z));
		return v == null ? 0 : v >> 8;
	}

	public byte getData(int x, int y, int z) {
		Integer v = blocks.get(key(x, y, z));
		return v == null ? 0 : (byte) (v & 0xFF);
	}

	public void set(int x, int y, int z, int id, int data) {
		long k = key(x, y, z);
		if (id == 0) blocks.remove(k);
		else blocks.put(k, (id << 8) | (data & 0xFF));
		if (id != Material.CHEST.getId() && id != Material.TRAPPED_CHEST.getId()) inventories.remove(k);
	}

	/** The inventory of the chest at these coordinates, kept with the block between calls. */
	public Inventory getInventory(int x, int y, int z) {
		long k = key(x, y, z);
		if (!inventories.containsKey(k)) inventories.put(k, new Inventory(27));
		return inventories.get(k);
	}

	public void playEffect(Location loc, Effect effect, int data) {
		System.out.println("effect " + effect + " at " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ());
	}
}
