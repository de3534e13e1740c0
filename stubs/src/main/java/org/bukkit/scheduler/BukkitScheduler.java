// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Runs repeating tasks as the server's ticks are advanced by {@link #tick}. */
public class BukkitScheduler {

    private record Task(Plugin plugin, Runnable task, long firstTick, long period) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /** First run after {@code delay} ticks (at least the next tick), then every {@code period}. */
    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // Returns nothing, unlike Paper, which returns a BukkitTask to cancel just this task.
        tasks.add(new Task(plugin, task, currentTick + Math.max(1, delay), Math.max(1, period)));
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin() == plugin);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : List.copyOf(tasks)) {
                if (currentTick >= task.firstTick() && (currentTick - task.firstTick()) % task.period() == 0) {
                    task.task().run();
                }
            }
        }
    }
}
