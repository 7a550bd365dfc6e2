// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerInteractEvent extends PlayerEvent {
	private final Block clicked;

	public PlayerInteractEvent(Player player, Block clicked) {
		super(player);
		this.clicked = clicked;
	}

	public Block getClickedBlock() { return clicked; }
}
