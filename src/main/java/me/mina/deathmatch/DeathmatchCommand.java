/*
 * Handles /deathmatch with three subcommands. start copies all online players into a new list and
 * passes it to the plugin. set parses minutes, plus optional seconds and milliseconds, into the
 * duration used by the next timer. info reports the plugin's remaining time. Every path returns
 * true, so Bukkit never prints the command's usage message itself.
 */
package me.mina.deathmatch;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DeathmatchCommand implements CommandExecutor {

    private final Deathmatch plugin;

    public DeathmatchCommand(Deathmatch plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sender.sendMessage("Usage: /deathmatch <start|set|info>");
            return true;
        }

        switch (args[0].toLowerCase()) {
            case "start":
                if (plugin.isRunning()) {
                    sender.sendMessage("Deathmatch already running!");
                    return true;
                }
                // The copy gives the plugin its own mutable list, so later removals and the clear
                // after a win do not touch Bukkit's online-player collection.
                List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
                plugin.startDeathmatch(onlinePlayers);
                sender.sendMessage("Deathmatch started!");
                break;

            case "set":
                if (args.length < 2) {
                    sender.sendMessage("Usage: /deathmatch set <minutes> [seconds] [milliseconds]");
                    return true;
                }
                try {
                    int minutes = Integer.parseInt(args[1]);
                    int seconds = args.length >= 3 ? Integer.parseInt(args[2]) : 0;
                    int millis = args.length >= 4 ? Integer.parseInt(args[3]) : 0;

                    // The long literals make the arithmetic run in long. For example, "set 2 30"
                    // gives 120000 + 30000 + 0 = 150000 ms, shown as "02:30:000".
                    long totalMs = (minutes * 60L * 1000L) + (seconds * 1000L) + millis;
                    plugin.setDurationMs(totalMs);
                    sender.sendMessage("Duration set to " + plugin.formatTime(totalMs));
                } catch (NumberFormatException e) {
                    sender.sendMessage("Invalid number.");
                }
                break;

            case "info":
                long remaining = plugin.getRemainingMs();
                // After time runs out, remainingMs holds its last value of 0 or less, so this also
                // reports no match while the final fight continues.
                if (remaining <= 0) {
                    sender.sendMessage("No active deathmatch.");
                } else {
                    sender.sendMessage("Time remaining: " + plugin.formatTime(remaining));
                }
                break;

            default:
                sender.sendMessage("Unknown subcommand. Use start, set, or info.");
                break;
        }

        return true;
    }
}
