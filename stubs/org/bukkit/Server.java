// Stand-in for the Paper server: loads the plug-in that plugin.yml names, runs its tasks on ticks and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {
    final List<Player> players = new ArrayList<>();
    final List<World> worlds = List.of(new World());
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<BukkitRunnable, long[]> tasks = new LinkedHashMap<>();
    private final JavaPlugin plugin;
    private long ticks;

    public Server() throws Exception {
        Bukkit.server = this;
        String yml = new String(getClass().getResourceAsStream("/plugin.yml").readAllBytes());
        Matcher main = Pattern.compile("(?m)^main: *(\\S+)").matcher(yml);
        main.find();
        // Takes command names by regex, as two-space-indented keys after commands:, where Paper
        // parses plugin.yml as YAML.
        Matcher command = Pattern.compile("(?m)^  (\\S+):").matcher(yml.substring(yml.indexOf("\ncommands:")));
        while (command.find()) commands.put(command.group(1), new PluginCommand());
        plugin = (JavaPlugin) Class.forName(main.group(1)).getConstructor().newInstance();
        plugin.onEnable();
    }

    public PluginCommand getPluginCommand(String name) { return commands.get(name); }

    public PluginManager getPluginManager() { return pluginManager; }

    public void schedule(BukkitRunnable task, long delay, long period) { tasks.put(task, new long[] {ticks + Math.max(delay, 1), period}); }

    public void tick() {
        ticks++;
        tasks.keySet().removeIf(BukkitRunnable::isCancelled);
        for (Map.Entry<BukkitRunnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
            if (task.getValue()[0] > ticks) continue;
            task.getValue()[0] += task.getValue()[1];
            task.getKey().run();
        }
    }

    public void console(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("stop")) {
            plugin.onDisable();
            System.exit(0);
        }
        if (words[0].equals("join")) {
            // Joining fires no PlayerJoinEvent, unlike a real server.
            players.add(new Player(words[1], worlds.get(0).getSpawnLocation()));
            return;
        }
        Player player = players.stream().filter(p -> p.getName().equals(words[0])).findFirst().orElseThrow();
        if (words[1].equals("move")) {
            // This event names no player or locations, unlike Bukkit's, and the player does not
            // actually move.
            PlayerMoveEvent event = new PlayerMoveEvent();
            pluginManager.callEvent(event);
            player.show(event.isCancelled() ? "move cancelled" : "moved");
        } else if (words[1].equals("die")) {
            pluginManager.callEvent(new PlayerDeathEvent(player));
        } else if (words[1].equals("tab")) {
            player.show("tab " + commands.get(words[2].substring(1)).tabComplete(player, words[2].substring(1), Arrays.copyOfRange(words, 3, words.length)));
        } else {
            commands.get(words[1].substring(1)).execute(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add)).start();
        while (true) {
            Thread.sleep(50);
            for (String line; (line = lines.poll()) != null; ) {
                try {
                    server.console(line);
                } catch (Exception e) {
                    System.out.println(e);
                }
            }
            server.tick();
        }
    }
}
