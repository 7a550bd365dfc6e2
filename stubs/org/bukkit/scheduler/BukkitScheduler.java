// Stand-in for the Bukkit server API (stubs/): only what the plugin calls, so that it runs without a Minecraft server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Sync tasks, run on the server's thread when it ticks. */
public class BukkitScheduler {
	private static class Task {
		int id;
		Runnable run;
		long next, period;
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick = 0;
	private int lastId = 0;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable run, long delay) {
		return scheduleSyncRepeatingTask(plugin, run, delay, -1);
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable run, long delay, long period) {
		Task t = new Task();
		t.id = ++lastId;
		t.run = run;
		t.next = currentTick + Math.max(1, delay);
		t.period = period;
		tasks.add(t);
		return t.id;
	}

	public void cancelTask(int id) {
		for (int i = tasks.size() - 1; i >= 0; i--) {
			if (tasks.get(i).id == id) tasks.remove(i);
		}
	}

	/** One server tick: runs, in the order they were scheduled, the tasks that are due. */
	public void tick() {
		currentTick++;
		for (Task t : new ArrayList<Task>(tasks)) {
			if (t.next > currentTick || !tasks.contains(t)) continue;
			if (t.period > 0) t.next = currentTick + t.period;
			else tasks.remove(t);
			try {
				t.run.run();
			} catch (RuntimeException e) {
				System.out.println("[WARNING] Task " + t.id + " threw " + e);
				e.printStackTrace();
			}
		}
	}
}
