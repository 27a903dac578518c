/*
 * Runs the lick emote. A per-sender cooldown gate is followed by checks for a player sender,
 * permission emotions.lick, a single argument and an online target. Messages then go to both
 * players, the cooldown time is stored, and particles and a sound are produced for each of them.
 * Particle, sound, amount, volume and cooldown come from lick_* config keys on every call,
 * defaulting to WATER_SPLASH, WEATHER_RAIN, 10, 3 and 10 seconds. Failed checks send a configured
 * message and return false.
 */
package de.zalmeria.commands;

import de.zalmeria.config.Configuration;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LickCommand implements CommandExecutor {

    private final Configuration config;
    /**
     * UUID to the millisecond time of the sender's last finished lick. It is private to this
     * executor instance, so it is separate from the other emotes' cooldowns.
     */
    private final HashMap<UUID, Long> cooldownmap;


    public LickCommand(Configuration config) {

        this.config = config;
        this.cooldownmap = new HashMap<>();

    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        if (commandSender instanceof Player) {

            final Player player = (Player) commandSender;

            // A player without an entry is allowed through; only a lick that goes through is stored.
            if (cooldownmap.containsKey(player.getUniqueId())) {

                long timeElapsed = System.currentTimeMillis() - cooldownmap.get(player.getUniqueId());
                // lick_cooldown is in seconds. With the default 10 and 2000 ms elapsed, the
                // message shows (10000 - 2000) / 1000 = 8.
                int cooldown = config.getInt("lick_cooldown", 10) * 1000;

                if (timeElapsed <= cooldown) {

                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("cooldown_not_over") + (cooldown - timeElapsed) / 1000 + config.getString("time")));

                    // The false return also makes Bukkit show the command's usage text.
                    return false;

                } else cooldownmap.remove(player.getUniqueId());
            }

        }
        if (!(commandSender instanceof Player)) {

            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("only_player")));
            return false;

        }

        final Player player = (Player) commandSender;
        if (! player.hasPermission("emotions.lick")) {

            player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("no_permission")));
            return false;
        }

        if (args.length != 1) {

            player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("written_wrong")));
            return false;

        }

        final Player target = Bukkit.getPlayer(args[0]);
        if(target == null) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("player_not_found")));
            return false;
        }


        // %player% becomes the name as typed for the sender and the sender's full name for the
        // target.
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("lick_player").replace("%player%",args[0])));

        target.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("lick_target").replace("%player%", player.getName())));

        // Stored ahead of the effects, so an exception from a bad particle or sound name still
        // leaves the cooldown running.
        cooldownmap.put(player.getUniqueId(), System.currentTimeMillis());

        Location playerLocation = player.getLocation();
        // Two blocks above the player's position, so the particles appear over them.
        playerLocation.setY(playerLocation.getY()+2);

        Location targetLocation = target.getLocation();
        targetLocation.setY(targetLocation.getY()+2);

        // Particle.valueOf needs lick_particle to be the exact, case-sensitive name of a constant,
        // or it throws IllegalArgumentException.
        player.getWorld().spawnParticle(Particle.valueOf(config.getString("lick_particle", "WATER_SPLASH")), playerLocation, config.getInt("lick_particle_amount", 10));
        target.getWorld().spawnParticle(Particle.valueOf(config.getString("lick_particle", "WATER_SPLASH")), targetLocation, config.getInt("lick_particle_amount", 10));

        // Each playSound reaches only the player it is called on, at their unraised position, with
        // the int volume lick_sound_volume and pitch 1.
        player.playSound(player.getLocation(), Sound.valueOf(config.getString("lick_sound", "WEATHER_RAIN")),config.getInt("lick_sound_volume",3), 1);

        target.playSound(target.getLocation(), Sound.valueOf(config.getString("lick_sound", "WEATHER_RAIN") ),config.getInt("lick_sound_volume",3), 1);




        return true;
    }
}
