/*
 * Runs the punch emote, which also does damage. It applies a per-sender cooldown gate, then checks
 * for a player sender, permission emotions.punch, one argument and an online target. It then sends
 * configured messages, damages the target, records the cooldown, and produces particles and a
 * sound for both players. Values come from punch_* config keys on every call, with inline
 * defaults. Failed checks send a configured message and return false, and no damage is dealt on
 * that path.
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

public class PunchCommand implements CommandExecutor {

    private final Configuration config;
    /**
     * UUID to the millisecond time of the sender's last successful punch. It is kept only in this
     * executor instance.
     */
    private final HashMap<UUID, Long> cooldownmap;


    public PunchCommand(Configuration config) {

        this.config = config;
        this.cooldownmap = new HashMap<>();

    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        if (commandSender instanceof Player) {

            final Player player = (Player) commandSender;

            // Only a punch that lands is stored; without an entry it proceeds unchecked.
            if (cooldownmap.containsKey(player.getUniqueId())) {

                long timeElapsed = System.currentTimeMillis() - cooldownmap.get(player.getUniqueId());
                // punch_cooldown is in seconds. With the default 10 and 7600 ms elapsed, the
                // message shows (10000 - 7600) / 1000 = 2 after integer division.
                int cooldown = config.getInt("punch_cooldown", 10) * 1000;

                if (timeElapsed <= cooldown) {

                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("cooldown_not_over") + (cooldown - timeElapsed) / 1000 + config.getString("time")));

                    // A false return also makes Bukkit print the command's usage text.
                    return false;

                } else cooldownmap.remove(player.getUniqueId());
            }

        }
        if (!(commandSender instanceof Player)) {

            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("only_player")));
            return false;

        }

        final Player player = (Player) commandSender;
        if (! player.hasPermission("emotions.punch")) {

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


        // The sender's message shows the name as typed; the target's message shows the sender's
        // full name.
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("punch_player").replace("%player%",args[0])));

        target.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("punch_target").replace("%player%", player.getName())));

        // punch_damage is read as an int with default 2. In Minecraft health, 2 points is one
        // heart.
        target.damage(config.getInt("punch_damage", 2));


        // Recorded after the damage but before the effects, so a bad particle or sound name cannot
        // undo either of them.
        cooldownmap.put(player.getUniqueId(), System.currentTimeMillis());

        Location playerLocation = player.getLocation();
        // Places the particles two blocks above the player's position.
        playerLocation.setY(playerLocation.getY()+2);

        Location targetLocation = target.getLocation();
        targetLocation.setY(targetLocation.getY()+2);

        // Particle.valueOf needs the exact, case-sensitive constant name; any other punch_particle
        // value throws IllegalArgumentException.
        player.getWorld().spawnParticle(Particle.valueOf(config.getString("punch_particle", "VILLAGER_ANGRY")), playerLocation, config.getInt("punch_particle_amount", 10));
        target.getWorld().spawnParticle(Particle.valueOf(config.getString("punch_particle", "VILLAGER_ANGRY")), targetLocation, config.getInt("punch_particle_amount", 10));

        // Played only to this player, at their unraised position, with the int volume
        // punch_sound_volume and pitch 1.
        player.playSound(player.getLocation(), Sound.valueOf(config.getString("punch_sound", "ENTITY_VILLAGER_HURT")),config.getInt("punch_sound_volume",3), 1);

        target.playSound(target.getLocation(), Sound.valueOf(config.getString("punch_sound", "ENTITY_VILLAGER_HURT") ),config.getInt("punch_sound_volume",3), 1);

        return true;
    }
}
