// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class BlockPistonRetractEvent extends BlockEvent {
	private final BlockFace direction;

	public BlockPistonRetractEvent(Block piston, BlockFace direction) {
		super(piston);
		this.direction = direction;
	}

	public BlockFace getDirection() { return direction; }
}
