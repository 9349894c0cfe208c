// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	long tick;
	final List<Object[]> tasks = new ArrayList<>();

	/**
	 * Ids here are list sizes and can repeat, unlike Bukkit's task ids.
	 */
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Object[] { tick + delay, task });
		return tasks.size();
	}

	public int tick() {
		tick++;
		for (Object[] task : new ArrayList<>(tasks)) {
			if ((Long) task[0] <= tick) {
				tasks.remove(task);
				((Runnable) task[1]).run();
			}
		}
		return tasks.size();
	}
}
