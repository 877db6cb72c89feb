/*
 * Cancels movement for every player on the server, whether participating or not, while the
 * plugin's frozen flag is set during the start countdown.
 */
package me.mina.deathmatch;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class FreezeListener implements Listener {

    private final Deathmatch plugin;

    public FreezeListener(Deathmatch plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        if (plugin.isFrozen()) {
            event.setCancelled(true);
        }
    }
}
