// Stand-in for the Paper API.
package org.bukkit.event.player;

public class PlayerMoveEvent {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
