/*
 * Runs a last-player-standing match across the server. startDeathmatch freezes movement and shows
 * a five-second countdown in titles and chat, then unfreezes players and starts a timer that runs
 * every tick. The timer publishes remainingMs for the info command, and when time runs out it
 * teleports the remaining participants into a ring around the first world's spawn.
 * handlePlayerRemoval shrinks the shared players list and announces a winner once exactly one
 * player is left. The running flag gates starting, removal and the timer, and the move listener
 * reads frozen.
 */
package me.mina.deathmatch;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class Deathmatch extends JavaPlugin {

    /**
     * This is read only when runTimer creates its task, so changing it during a match does not
     * affect the timer already counting.
     */
    private long durationMs = 30 * 60 * 1000; // default 30 minutes
    /**
     * Stays 0 until a timer runs and is reset to 0 when a winner ends the match early, and the
     * info command treats any value of 0 or less as no match.
     */
    private long remainingMs = 0;
    private boolean frozen = false;
    private boolean running = false;
    /**
     * Holds the caller's list by reference. Removals and the clear after a win change that same
     * list.
     */
    private List<Player> players = new ArrayList<>();

    @Override
    public void onEnable() {
        getCommand("deathmatch").setExecutor(new DeathmatchCommand(this));
        getCommand("deathmatch").setTabCompleter(new DeathmatchTabCompleter());
        getServer().getPluginManager().registerEvents(new DeathListener(this), this);
        getServer().getPluginManager().registerEvents(new FreezeListener(this), this);
        getLogger().info("Deathmatch plugin enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("Deathmatch plugin disabled!");
    }

    public boolean isRunning() {
        return running;
    }

    public void startDeathmatch(List<Player> targetPlayers) {
        if (running) return;
        running = true;
        // The list is kept as given, not copied, so its owner and this plugin share later changes
        // to it.
        players = targetPlayers;
        setFrozen(true); // freeze until countdown finishes

        // Title countdown, unfreezes players and starts the timer
        new BukkitRunnable() {
            // The task runs at ticks 0, 20, 40, 60 and 80 showing 5, 4, 3, 2 and 1. At tick 100
            // the counter is 0, so it unfreezes players and starts the timer.
            int countdown = 5;

            @Override
            public void run() {
                if (countdown == 0) {
                    setFrozen(false);
                    for (Player player : players) {
                        player.sendTitle("§aBEGIN!", "", 10, 40, 10);
                        player.playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 1.0f, 1.0f);
                    }
                    cancel();
                    // Starting the timer only here means durationMs is counted from BEGIN, not
                    // from the command.
                    runTimer(); // start timer after freeze
                    return;
                }

                for (Player player : players) {
                    player.sendTitle("§c" + countdown, "Starting soon...", 0, 20, 0);
                    player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1.0f, 1.0f);
                }
                countdown--;
            }
        }.runTaskTimer(this, 0L, 20L); // every second


        // Chat countdown before starting
        new BukkitRunnable() {
            // This runs alongside the title task on the same schedule. setFreezeTicks(0) clears
            // the entity's freeze ticks, which are separate from the plugin's frozen flag.
            int countdown = 5;
            @Override
            public void run() {
                if (countdown == 0) {
                    for (Player player : players) { player.setFreezeTicks(0); player.sendMessage("BEGIN!"); }
                    cancel();
                    return;
                }
                for (Player player : players) { player.sendMessage("Starting in " + countdown + "...");}
                countdown--;
            }
        }.runTaskTimer(this, 0L, 20L); // every second
    }

    public boolean isFrozen() {
        return frozen;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    public long getRemainingMs() {
        return remainingMs;
    }

    private void announceWinner(Player winner) {
        // Clearing running first makes the timer's next run take the early-exit branch, which sets
        // remainingMs to 0 and cancels the timer.
        running = false;

        for (Player player : Bukkit.getOnlinePlayers()) {
            player.sendTitle("§6" + winner.getName(), "§aWINS THE DEATHMATCH!", 10, 80, 20);
            player.playSound(player.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 1.0f);
        }

        Bukkit.broadcastMessage("§6" + winner.getName() + " §awon the deathmatch!");
        // This empties the shared list so that a later match starts from the new list that is
        // passed in.
        players.clear();
    }

    private void checkForWinner() {
        if (!running) return;

        // Only a count of exactly one ends the match here. An empty list announces nothing.
        if (players.size() == 1) {
            Player winner = players.get(0);
            announceWinner(winner);
        }
    }

    public void handlePlayerRemoval(Player player) {
        if (!running) return;

        // Removing a player who is not in the list changes nothing, but the winner check still
        // runs.
        players.remove(player);
        checkForWinner();
    }

    private void runTimer() {
        new BukkitRunnable() {
            // The end time is fixed once, when the task is created. For a 30-minute duration it is
            // the current time plus 1800000.
            long endTime = System.currentTimeMillis() + durationMs;

            @Override
            public void run() {
                if (!running) { // a winner was found before time ran out
                    remainingMs = 0;
                    cancel();
                    return;
                }
                // Recomputing from the wall clock each tick keeps the countdown accurate even when
                // server ticks lag.
                remainingMs = endTime - System.currentTimeMillis();

                if (remainingMs <= 0) {
                    teleportPlayers();
                    cancel();
                    // When one player or none is left, running becomes false here and this path
                    // announces no winner.
                    running = players.size() > 1; // the final fight goes on until one player is left
                    return;
                }

                // Integer division truncates, so 59999 ms shows as 59 seconds.
                long remainingSeconds = remainingMs / 1000;

                // Main title announcements
                if (remainingSeconds == 600 || remainingSeconds == 300 || remainingSeconds == 60) {
                    for (Player player : players) {
                        player.sendTitle(
                                "",
                                "§e" + (remainingSeconds / 60) + " minutes remaining",
                                10, 60, 10
                        );
                    }
                }

                // Last 60 seconds -> action bar countdown
                if (remainingSeconds <= 60) {
                    for (Player player : players) {
                        player.sendActionBar("§c" + remainingSeconds + "s");
                    }
                }
            }
        }.runTaskTimer(this, 0L, 1L); // runs every tick
    }


    public void setDurationMs(long ms) {
        this.durationMs = ms;
    }

    public String formatTime(long ms) {
        // For 90500 ms this gives 1 minute, 30 seconds and 500 ms, formatted as "01:30:500".
        long minutes = ms / 60000;
        long seconds = (ms % 60000) / 1000;
        long millis = ms % 1000;
        return String.format("%02d:%02d:%03d", minutes, seconds, millis);
    }
    private void teleportPlayers() {
        World world = Bukkit.getWorlds().get(0);
        Location center = world.getSpawnLocation();

        double radius = 15.0;
        // With 4 players the step is 90, which puts them at 0, 90, 180 and 270 degrees on a circle
        // of radius 15 around spawn.
        double angleStep = 360.0 / players.size();

        int i = 0;
        for (Player player : players) {
            double angle = Math.toRadians(i * angleStep);
            double x = center.getX() + radius * Math.cos(angle);
            double z = center.getZ() + radius * Math.sin(angle);
            // Adding 1 places the player one block above the highest block at that column.
            int y = world.getHighestBlockYAt((int) Math.floor(x), (int) Math.floor(z)) + 1;

            Location spawnLocation = new Location(world, x, y, z);
            // The vector from the spawn point to the center makes each player face the middle of
            // the ring.
            spawnLocation.setDirection(center.toVector().subtract(spawnLocation.toVector()));

            player.teleport(spawnLocation);
            player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 60, 5)); // 3s resistance
            player.sendTitle("§cDEATHMATCH!", "Fight!", 10, 60, 10);
            player.playSound(player.getLocation(), Sound.ENTITY_WITHER_SPAWN, 1.0f, 1.0f);
            i++;
        }
    }

    // Utility: find a plains biome location
    private Location findPlainsLocation(World world) {
        // The method tries up to 1000 random block positions in the range -2500 to 2500 on x and
        // z. It accepts the first whose biome name contains PLAINS and uses the highest block at
        // that position.
        for (int i = 0; i < 1000; i++) {
            int x = (int) (Math.random() * 5000 - 2500);
            int z = (int) (Math.random() * 5000 - 2500);
            Location loc = new Location(world, x, 0, z);
            if (world.getBiome(loc).toString().contains("PLAINS")) {
                int y = world.getHighestBlockYAt(loc);
                return new Location(world, x, y, z);
            }
        }
        return world.getSpawnLocation(); // fallback
    }
}
