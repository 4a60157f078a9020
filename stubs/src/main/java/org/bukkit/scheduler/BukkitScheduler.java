package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's scheduler: delayed tasks, run on the server's thread once their ticks (50 ms each) have passed. */
public class BukkitScheduler {
    private final List<Runnable> tasks = new ArrayList<>();
    private final List<Long> due = new ArrayList<>();

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.add(task);
        due.add(System.currentTimeMillis() + delay * 50);
        return tasks.size();
    }

    public void runDueTasks() {
        long now = System.currentTimeMillis();
        for (int i = 0; i < tasks.size(); i++) {
            if (due.get(i) <= now) {
                due.remove(i);
                tasks.remove(i--).run();
            }
        }
    }
}
