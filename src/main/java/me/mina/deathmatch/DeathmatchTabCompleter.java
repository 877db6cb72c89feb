/*
 * Suggests, for the first argument only, each of start, set and info that starts with the typed
 * text; any other argument count gets an empty list.
 */
package me.mina.deathmatch;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class DeathmatchTabCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> completions = new ArrayList<>();
        if (args.length == 1) {
            for (String subcommand : List.of("start", "set", "info")) {
                // Lowercasing the input first lets S match both start and set.
                if (subcommand.startsWith(args[0].toLowerCase())) completions.add(subcommand);
            }
        }
        return completions;
    }
}
