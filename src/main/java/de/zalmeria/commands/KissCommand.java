/*
 * Runs the kiss emote with the same flow as the other emote commands. A cooldown gate runs first.
 * Then come the sender, permission emotions.kiss, argument count and online-target checks. After
 * them, messages go to both players, the cooldown is recorded, and particles and a sound are
 * produced at each of them. All tunable values are read from kiss_* config keys on every call,
 * with the defaults written inline, so a reload applies at once. Failed checks send a configured
 * message and return false; success returns true.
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

public class KissCommand implements CommandExecutor {

    private final Configuration config;
    /**
     * Per-sender timestamp in milliseconds of the last finished kiss, keyed by UUID and kept only
     * in this executor instance.
     */
    private final HashMap<UUID, Long> cooldownmap;


    public KissCommand(Configuration config) {

        this.config = config;
        this.cooldownmap = new HashMap<>();

    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        if (commandSender instanceof Player) {

            final Player player = (Player) commandSender;

            // Only a kiss that goes through stores its time; later calls are checked against it.
            if (cooldownmap.containsKey(player.getUniqueId())) {

                long timeElapsed = System.currentTimeMillis() - cooldownmap.get(player.getUniqueId());
                // kiss_cooldown is in seconds. With the default 10 and 9100 ms elapsed, the player
                // is told (10000 - 9100) / 1000 = 0 seconds remain, yet the use is still refused.
                int cooldown = config.getInt("kiss_cooldown", 10) * 1000;

                if (timeElapsed <= cooldown) {

                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("cooldown_not_over") + (cooldown - timeElapsed) / 1000 + config.getString("time")));

                    // Besides this message, the false return makes Bukkit print the command's
                    // usage text.
                    return false;

                } else cooldownmap.remove(player.getUniqueId());
            }

        }
        if (!(commandSender instanceof Player)) {

            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("only_player")));
            return false;

        }

        final Player player = (Player) commandSender;
        if (! player.hasPermission("emotions.kiss")) {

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


        // The sender sees args[0] as typed in place of %player%. The target sees the sender's full
        // name.
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("kiss_player").replace("%player%",args[0])));

        target.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("kiss_target").replace("%player%", player.getName())));

        // Written before the particle and sound calls, so a bad particle or sound name in the
        // config does not undo the cooldown.
        cooldownmap.put(player.getUniqueId(), System.currentTimeMillis());

        Location playerLocation = player.getLocation();
        // Raises the particle point by two blocks over the player's position.
        playerLocation.setY(playerLocation.getY()+2);

        Location targetLocation = target.getLocation();
        targetLocation.setY(targetLocation.getY()+2);

        // Particle.valueOf needs the exact, case-sensitive constant name. Any other kiss_particle
        // value throws IllegalArgumentException after the messages were sent.
        player.getWorld().spawnParticle(Particle.valueOf(config.getString("kiss_particle", "HEART")), playerLocation, config.getInt("kiss_particle_amount", 10));
        target.getWorld().spawnParticle(Particle.valueOf(config.getString("kiss_particle", "HEART")), targetLocation, config.getInt("kiss_particle_amount", 10));

        // Heard only by this player, at their unraised position, with the int volume
        // kiss_sound_volume and a fixed pitch of 1.
        player.playSound(player.getLocation(), Sound.valueOf(config.getString("kiss_sound", "ENTITY_VILLAGER_CELEBRATE")),config.getInt("kiss_sound_volume",3), 1);

        target.playSound(target.getLocation(), Sound.valueOf(config.getString("kiss_sound", "ENTITY_VILLAGER_CELEBRATE") ),config.getInt("kiss_sound_volume",3), 1);




        return true;
    }
}
