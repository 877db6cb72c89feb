// Stand-in for the Paper API.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private boolean cancelled;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) { plugin.getServer().schedule(this, delay, period); }

    /**
     * Only sets a flag; Bukkit's throws when never scheduled.
     */
    public void cancel() { cancelled = true; }

    public boolean isCancelled() { return cancelled; }
}
