// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class InventoryCloseEvent extends PlayerEvent {
	public InventoryCloseEvent(Player player) { super(player); }
}
