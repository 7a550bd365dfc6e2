// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.event;

/** Base of the events; each keeps whether a handler cancelled it. */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
