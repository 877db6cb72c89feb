// Stand-in for the Paper API.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    public void onEnable() {}

    public void onDisable() {}

    public Server getServer() { return Bukkit.getServer(); }

    public PluginCommand getCommand(String name) { return getServer().getPluginCommand(name); }

    /**
     * Named by class, not Bukkit's plugin-name-prefixed PluginLogger.
     */
    public Logger getLogger() { return Logger.getLogger(getClass().getSimpleName()); }
}
