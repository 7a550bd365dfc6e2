// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.event.block;

import org.bukkit.block.Block;

/** A liquid at getBlock() flows into getToBlock(). */
public class BlockFromToEvent extends BlockEvent {
	private final Block to;

	public BlockFromToEvent(Block from, Block to) {
		super(from);
		this.to = to;
	}

	public Block getToBlock() { return to; }
}
