// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Knows which plugins are enabled, and hands each event to the listener methods that take it. */
public class PluginManager {
	private final Set<String> enabled = new HashSet<String>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public void setEnabled(String pluginName) { enabled.add(pluginName); }

	public boolean isPluginEnabled(String pluginName) { return enabled.contains(pluginName); }

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1) {
				handlers.add(new Object[] { listener, m });
			}
		}
	}

	/** Runs every handler whose parameter type the event is; one that throws is reported and the rest still run. */
	public void callEvent(Event event) {
		for (Object[] h : handlers) {
			Method m = (Method) h[1];
			if (!m.getParameterTypes()[0].isInstance(event)) continue;
			try {
				m.invoke(h[0], event);
			} catch (InvocationTargetException e) {
				System.out.println("[SEVERE] Could not pass " + event.getClass().getSimpleName() + " to " + m.getName() + ": " + e.getCause());
				e.getCause().printStackTrace();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
