/*
 * Handles the request command. A per-sender cooldown check comes first. Then it requires a player
 * sender with permission emotions.fuck and exactly one argument that names an online player, and
 * passes sender and target to the plugin's FuckHandler. The cooldown timestamp is written only
 * after createRequest returns, so a refused attempt never starts a cooldown. Each refusal sends a
 * configured message and returns false.
 */
package de.zalmeria.commands;

import de.zalmeria.ChatEmotions;
import de.zalmeria.config.Configuration;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FuckCommand implements CommandExecutor {


    private final ChatEmotions plugin;
    private final Configuration config;
    /**
     * Maps a sender's UUID to System.currentTimeMillis() of their last accepted request. It lives
     * as long as this executor instance, and only onCommand touches it.
     */
    private final HashMap<UUID, Long> cooldownMap;


    public FuckCommand(ChatEmotions plugin) {

        this.plugin = plugin;
        // Read once, so plugin.getConfig() must already be set by now. Later reloads still show up
        // because the same object is held.
        this.config = plugin.getConfig();
        this.cooldownMap = new HashMap<>();
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        if (commandSender instanceof Player){

                final Player player = (Player) commandSender;

                // Only a request that is sent is recorded. A later use within fuck_cooldown
                // seconds is refused.
                if(cooldownMap.containsKey(player.getUniqueId())) {

                    long timeElapsed = System.currentTimeMillis() - cooldownMap.get(player.getUniqueId());
                    // The config value is in seconds, so fuck_cooldown 10 gives 10000 ms. After
                    // 3500 ms the message shows (10000 - 3500) / 1000 = 6, because integer
                    // division drops the half second. At exactly 10000 ms the use is still
                    // refused, and it shows 0.
                    int cooldown = config.getInt("fuck_cooldown", 10) * 1000;

                    if(timeElapsed <= cooldown) {

                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("cooldown_not_over") + (cooldown - timeElapsed) / 1000 + config.getString("time")));
                        // Returning false also makes Bukkit print the command's usage text after
                        // this message.
                        return false;
                    }else {
                       // The expired entry is dropped, and a new one is written only if this call
                       // gets all the way through.
                       cooldownMap.remove(player.getUniqueId());
                    }
                }
            }




        // Console and command-block senders skip the cooldown block above and are stopped here.
        if(!(commandSender instanceof Player)) {
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("only_player")));
            return false;
        }

        final Player player = (Player) commandSender;
        if(!player.hasPermission("emotions.fuck")) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("no_permission")));
            return false;
        }

        if(args.length != 1) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("written_wrong")));
            return false;
        }

        // Bukkit.getPlayer only finds online players, so an offline name ends in player_not_found
        // and no cooldown.
        final Player target = Bukkit.getPlayer(args[0]);
        if(target == null) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("player_not_found")));
            return false;
        }

        plugin.getFuckHandler().createRequest(player, target);

        cooldownMap.put(player.getUniqueId(), System.currentTimeMillis());

        return true;
    }

}
