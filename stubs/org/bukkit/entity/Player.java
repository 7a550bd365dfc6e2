// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/** An online player; what is sent to them, and what happens to them, is printed. */
public class Player extends Entity implements CommandSender {
	private final String name;
	private final boolean op;
	private final Set<String> permissions = new HashSet<String>();
	private ItemStack itemInHand = new ItemStack(Material.AIR, 0);

	public Player(String name, boolean op, Location location) {
		super(location);
		this.name = name;
		this.op = op;
	}

	public String getName() { return name; }
	public String getDisplayName() { return name; }
	public boolean isOp() { return op; }

	/** Only what was granted; being an operator grants nothing here. */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public void addPermission(String permission) { permissions.add(permission); }

	public ItemStack getItemInHand() { return itemInHand; }
	public void setItemInHand(ItemStack stack) { itemInHand = stack; }

	public void sendMessage(String message) { System.out.println("[to " + name + "] " + ChatColor.stripColor(message)); }
	public void setVelocity(Vector v) { System.out.println(name + " is pushed " + v); }
	public void damage(double amount) { System.out.println(name + " takes " + amount + " damage"); }
}
