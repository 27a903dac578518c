/*
 * Runs the stab emote, which deals damage. A per-sender cooldown gate is followed by checks for a
 * player sender, permission emotions.stab, a single argument and an online target. It then
 * messages both players, damages the target, records the cooldown, and produces particles and a
 * sound for both. Tunable values are read from config on every call with inline defaults, so
 * reloads apply at once. Failed checks send a configured message and return false without dealing
 * damage.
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

public class StabCommand implements CommandExecutor {

    private final Configuration config;
    /**
     * Maps a sender's UUID to the millisecond time of their last successful stab. It is held only
     * by this executor instance.
     */
    private final HashMap<UUID, Long> cooldownmap;


    public StabCommand(Configuration config) {

        this.config = config;
        this.cooldownmap = new HashMap<>();

    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        if (commandSender instanceof Player) {

            final Player player = (Player) commandSender;

            // Only a stab that lands is recorded; later ones are gated by the stored time.
            if (cooldownmap.containsKey(player.getUniqueId())) {

                long timeElapsed = System.currentTimeMillis() - cooldownmap.get(player.getUniqueId());
                // stab_cooldown is in seconds. With the default 10 and 500 ms elapsed, the message
                // shows (10000 - 500) / 1000 = 9.
                int cooldown = config.getInt("stab_cooldown", 10) * 1000;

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
        if (! player.hasPermission("emotions.stab")) {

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


        // %player% becomes the typed name in the sender's message and the sender's full name in
        // the target's.
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("stab_player").replace("%player%",args[0])));

        target.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("stab_target").replace("%player%", player.getName())));

        // The damage key is stabdamage, with no underscore, unlike the other stab_* keys. The
        // default 4 points is two hearts.
        target.damage(config.getInt("stabdamage", 4));


        // Stored after the damage and before the effects, so an exception from a bad effect name
        // leaves both the damage and the cooldown in place.
        cooldownmap.put(player.getUniqueId(), System.currentTimeMillis());

        Location playerLocation = player.getLocation();
        // Raises the particle point two blocks above the player's position.
        playerLocation.setY(playerLocation.getY()+2);

        Location targetLocation = target.getLocation();
        targetLocation.setY(targetLocation.getY()+2);

        // stab_particle must be the exact, case-sensitive constant name, or Particle.valueOf
        // throws IllegalArgumentException.
        player.getWorld().spawnParticle(Particle.valueOf(config.getString("stab_particle", "VILLAGER_ANGRY")), playerLocation, config.getInt("stab_particle_amount", 10));
        target.getWorld().spawnParticle(Particle.valueOf(config.getString("stab_particle", "VILLAGER_ANGRY")), targetLocation, config.getInt("stab_particle_amount", 10));

        // Heard only by this player, at their unraised position, with the int volume
        // stab_sound_volume and pitch 1.
        player.playSound(player.getLocation(), Sound.valueOf(config.getString("stab_sound", "ENTITY_VILLAGER_DEATH")),config.getInt("stab_sound_volume",3), 1);

        target.playSound(target.getLocation(), Sound.valueOf(config.getString("stab_sound", "ENTITY_VILLAGER_DEATH") ),config.getInt("stab_sound_volume",3), 1);


        return true;
    }
}
