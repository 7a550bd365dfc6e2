// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;

public class BlockPistonExtendEvent extends BlockEvent {
	private final List<Block> blocks;

	public BlockPistonExtendEvent(Block piston, List<Block> blocks) {
		super(piston);
		this.blocks = blocks;
	}

	/** The blocks the piston pushes. */
	public List<Block> getBlocks() { return blocks; }
}
