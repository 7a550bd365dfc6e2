// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest {
	private final Inventory inventory;

	public Chest(Inventory inventory) { this.inventory = inventory; }

	public Inventory getInventory() { return inventory; }
}
