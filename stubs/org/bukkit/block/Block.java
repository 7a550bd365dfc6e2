// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** A view of one position in a world: reads and writes go to the world. */
public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public Location getLocation() { return new Location(world, x, y, z); }
	public int getTypeId() { return world.getTypeId(x, y, z); }
	public Material getType() { return Material.getMaterial(getTypeId()); }
	public byte getData() { return world.getData(x, y, z); }
	public void setTypeId(int id) { world.set(x, y, z, id, 0); }
	public void setType(Material type) { setTypeId(type.getId()); }
	public void setData(byte data) { world.set(x, y, z, getTypeId(), data); }

	public boolean breakNaturally() {
		setTypeId(0);
		return true;
	}

	/** A chest's state; null for any other block. */
	public Chest getState() {
		if (getType() != Material.CHEST && getType() != Material.TRAPPED_CHEST) return null;
		return new Chest(world.getInventory(x, y, z));
	}
}
