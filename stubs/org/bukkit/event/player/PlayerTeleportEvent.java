// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerEvent {
	private Location to;

	public PlayerTeleportEvent(Player player, Location to) {
		super(player);
		this.to = to;
	}

	public Location getTo() { return to; }
	public void setTo(Location to) { this.to = to; }
}
