// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private JavaPlugin plugin;
    private long nextTick;
    private long period;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.plugin = plugin;
        this.period = period;
        nextTick = plugin.getServer().getCurrentTick() + Math.max(delay, 1);
        plugin.getServer().schedule(this);
    }

    /** Runs the task when it is due at this tick and its plug-in is still enabled. */
    public void tick(long tick) {
        if (plugin.isEnabled() && tick == nextTick) {
            nextTick += period;
            run();
        }
    }
}
