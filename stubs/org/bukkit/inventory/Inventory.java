// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] slots;

	public Inventory(int size) { slots = new ItemStack[size]; }

	public int getSize() { return slots.length; }

	public ItemStack getItem(int slot) { return slots[slot]; }

	/** A stack of no items empties the slot. */
	public void setItem(int slot, ItemStack stack) { slots[slot] = (stack == null || stack.getAmount() <= 0) ? null : stack; }
}
