/*
 * Runs the hug emote. A per-sender cooldown gate comes first. Then it checks for a player sender,
 * permission emotions.hug, one argument and an online target. It then sends configured messages to
 * both players, records the cooldown, and spawns particles and plays a sound for each of them. The
 * particle, sound, amount, volume and cooldown come from config keys with the defaults shown, read
 * again on every call, so a reload takes effect without rebuilding the executor. A failed check
 * sends a configured message and returns false; a finished hug returns true.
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

public class HugCommand implements CommandExecutor {

    private final Configuration config;
    /**
     * Maps a sender's UUID to the time in milliseconds of their last finished hug. It belongs to
     * this executor instance alone, so other emotes keep separate cooldowns.
     */
    private final HashMap<UUID, Long> cooldownmap;


    public HugCommand(Configuration config) {

        this.config = config;
        this.cooldownmap = new HashMap<>();

    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        if (commandSender instanceof Player) {

            final Player player = (Player) commandSender;

            // Only a hug that goes through stores its time; after that, it gates the command.
            if (cooldownmap.containsKey(player.getUniqueId())) {

                long timeElapsed = System.currentTimeMillis() - cooldownmap.get(player.getUniqueId());
                // hug_cooldown is in seconds, default 10. For example, 4200 ms after a hug the
                // remaining time shown is (10000 - 4200) / 1000 = 5 after integer division.
                int cooldown = config.getInt("hug_cooldown", 10) * 1000;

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
        if (! player.hasPermission("emotions.hug")) {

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

        // In the sender's message, %player% becomes the name exactly as typed in args[0]. The
        // target's message uses the sender's full name.
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("hug_player").replace("%player%",args[0])));

        target.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("hug_target").replace("%player%", player.getName())));

        // Stored before the effects below, so if an effect call throws, the cooldown has already
        // started.
        cooldownmap.put(player.getUniqueId(), System.currentTimeMillis());

        Location playerLocation = player.getLocation();
        // Lifts the particle point two blocks above the player's position so the effect shows
        // above them rather than at their feet.
        playerLocation.setY(playerLocation.getY()+2);

        Location targetLocation = target.getLocation();
        targetLocation.setY(targetLocation.getY()+2);

        // Particle.valueOf throws IllegalArgumentException when hug_particle is not the exact,
        // case-sensitive name of a constant. By that point both messages have been sent and the
        // cooldown stored.
        player.getWorld().spawnParticle(Particle.valueOf(config.getString("hug_particle", "HEART")), playerLocation, config.getInt("hug_particle_amount", 10));
        target.getWorld().spawnParticle(Particle.valueOf(config.getString("hug_particle", "HEART")), targetLocation, config.getInt("hug_particle_amount", 10));

        // Player.playSound plays only to that player, so each side hears its own call. Volume is
        // the int hug_sound_volume, pitch is fixed at 1, and the position is the unraised
        // location.
        player.playSound(player.getLocation(), Sound.valueOf(config.getString("hug_sound", "ENTITY_VILLAGER_CELEBRATE")),config.getInt("hug_sound_volume",3), 1);

        target.playSound(target.getLocation(), Sound.valueOf(config.getString("hug_sound", "ENTITY_VILLAGER_CELEBRATE") ),config.getInt("hug_sound_volume",3), 1);

        return true;
    }
}
