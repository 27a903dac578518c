/* Stand-in for the Bukkit API: only the members this plug-in calls. It is not Bukkit. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A chat line, handed to the listeners off the server thread before it is shown. */
public class AsyncPlayerChatEvent {

    private final Player player;
    private final String message;
    private boolean cancelled;

    public AsyncPlayerChatEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** A cancelled line is not shown to anyone. */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
