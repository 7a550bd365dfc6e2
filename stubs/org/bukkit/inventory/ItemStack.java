// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	private final Material type;
	private int amount;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() { return type; }
	public int getTypeId() { return type.getId(); }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
}
