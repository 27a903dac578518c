/*
 * Reloads the shared configuration on request. A sender with emotions.reload triggers
 * config.load() and then gets reloadmessage as read after the reload; any other sender gets
 * no_permission. Because the emotion executors hold this same object, they see the new values on
 * their next read.
 */
package de.zalmeria.commands;

import de.zalmeria.config.Configuration;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReloadCommand implements CommandExecutor {

    private final Configuration config;


    public ReloadCommand(Configuration config){
        this.config = config;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        if (commandSender.hasPermission("emotions.reload")){
            config.load();
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("reloadmessage")));
        } else commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("no_permission")));


        // Always returns true, so Bukkit never adds the usage text, even when the request was
        // denied.
        return true;
    }
}
