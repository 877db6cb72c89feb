// Stand-in for the Paper API: prints each thing the player is shown as one line and keeps the lines.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

public class Player implements CommandSender {
    public final List<String> shown = new ArrayList<>();
    private final String name;
    private Location location;

    public Player(String name, Location location) { this.name = name; this.location = location; }

    public void show(String line) {
        shown.add(line);
        System.out.println("[" + name + "] " + line);
    }

    public String getName() { return name; }

    public Location getLocation() { return location; }

    public void sendMessage(String message) { show("chat " + message); }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { show("title " + title + " | " + subtitle); }

    public void sendActionBar(String message) { show("actionbar " + message); }

    public void playSound(Location location, Sound sound, float volume, float pitch) { show("sound " + sound); }

    /**
     * Moves without firing a teleport event or returning success as Bukkit does.
     */
    public void teleport(Location location) {
        this.location = location;
        show("teleport " + location);
    }

    public void addPotionEffect(PotionEffect effect) { show("effect " + effect); }

    /**
     * Does nothing here, whereas Bukkit sets the entity's powder-snow freezing ticks.
     */
    public void setFreezeTicks(int freezeTicks) {}
}
