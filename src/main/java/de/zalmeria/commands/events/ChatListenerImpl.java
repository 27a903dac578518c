/*
 * Intercepts chat lines that match the configured accept or decline phrase, ignoring case, and
 * turns them into an answer to a pending request. The event is cancelled so the phrase is not
 * broadcast, and the answer goes to the plugin's request handler on the main server thread.
 */
package de.zalmeria.commands.events;

import de.zalmeria.ChatEmotions;
import de.zalmeria.config.Configuration;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListenerImpl implements Listener {

    //Fields

    private final ChatEmotions plugin;
    private final Configuration config;

    //Constructor

    public ChatListenerImpl(ChatEmotions plugin) {
        this.plugin = plugin;
        config = plugin.getConfig();
    }

    //Bukkit Events

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        String message = event.getMessage();

        if (this.isValidMessage(message)) {
            event.setCancelled(true);

            // Chat events can arrive off the main thread, so the answer is handled in a task on
            // the next server tick, where player calls are expected.
            Bukkit.getServer().getScheduler().runTask(this.plugin, () -> this.plugin.getFuckHandler().handleResponse(event.getPlayer(), this.isYes(message)));
        }
    }

    //Methods

    private boolean isValidMessage(String message) {
        return message.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', this.config.getString("accept_pregnancy"))) ||
                message.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', this.config.getString("decline_pregnancy")));
    }

    /**
     * This runs only after isValidMessage has passed, so false here means the decline phrase.
     */
    private boolean isYes(String message) {
        return message.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', this.config.getString("accept_pregnancy")));
    }
}
