// Stand-in for the Bukkit API, which no registry here serves: a task that the server runs as ticks pass.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs only when tick() is called.
 */
public abstract class BukkitRunnable implements Runnable {
    private long wait;
    private long period;
    private boolean cancelled;

    /**
     * A delay of 0 runs the task on the next tick, then it runs every period ticks.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.wait = Math.max(delay, 1);
        this.period = period;
        plugin.getServer().schedule(this);
    }

    /**
     * Unlike Bukkit, no error if never scheduled.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Lets one tick pass; returns false once the task is cancelled.
     */
    public boolean tick() {
        if (--wait == 0) {
            wait = period;
            run();
        }
        return !cancelled;
    }
}
