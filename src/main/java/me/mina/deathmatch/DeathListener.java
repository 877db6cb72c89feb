/*
 * Hands the dying player of each PlayerDeathEvent to the plugin's handlePlayerRemoval.
 */
package me.mina.deathmatch;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathListener implements Listener {

    private final Deathmatch plugin;

    public DeathListener(Deathmatch plugin) {
        this.plugin = plugin;
    }

    /**
     * This method gets player deaths because of this annotation and its parameter type.
     */
    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        plugin.handlePlayerRemoval(event.getEntity());
    }
}
