/*
 * Keeps pending interaction requests and carries out an accepted one. Each request is stored under
 * the target's UUID with the sender's UUID as its value, so a target holds at most one at a time.
 * createRequest adds the entry, and handleResponse removes it on either answer. An accepted
 * request sends messages, particles and sounds to both players and puts lasting effects on the
 * target. It also schedules a task that later spawns a named baby villager at the target and
 * clears those effects. All player-facing text comes from config keys, with %player% replaced by
 * the other player's name.
 */
package de.zalmeria.commands.events;

import de.zalmeria.ChatEmotions;
import de.zalmeria.config.Configuration;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FuckHandler {

    //Fields

    private final ChatEmotions plugin;
    private final Configuration config;
    /**
     * The key is the target and the value is the sender, so one sender may have requests open with
     * several targets at once.
     */
    private final HashMap<UUID, UUID> requests = new HashMap<>();

    //Constructor

    public FuckHandler(ChatEmotions plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfig();
    }

    //Methods

    public void createRequest(Player sender, Player target) {
        // A second request to a target who already has one is refused, whoever sends it, and the
        // first request stays in place.
        if (this.hasRequest(target.getUniqueId())) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("already_got_request").replace("%player%", target.getName())));
            return;
        }

        this.requests.put(target.getUniqueId(), sender.getUniqueId());

        target.sendMessage(ChatColor.translateAlternateColorCodes('&',  this.config.getString("fuck_target_request").replace("%player%", sender.getName())));
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  this.config.getString("fuck_player_request").replace("%player%", target.getName())));
    }

    public boolean hasRequest(UUID target) {
        return this.requests.containsKey(target);
    }

    public void handleResponse(Player target, boolean response) {
        if (!this.hasRequest(target.getUniqueId())) {
            target.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("no_interaction")));
            return;
        }

        // The sender is looked up before the entry is removed, and Bukkit.getPlayer yields null if
        // that sender is now offline.
        Player sender = Bukkit.getPlayer(this.requests.get(target.getUniqueId()));

        // The entry is removed before branching, so each answer ends the request, even an answer
        // to a sender who has left.
        this.requests.remove(target.getUniqueId());

        if (response) {
            if (sender == null) {
                target.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("player_gone")));
                return;
            }

            this.fuck(sender, target);
        } else {
            target.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("target_denied")));
            if (sender != null) sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("player_denied").replace("%player%", target.getName())));
        }
    }

    private void fuck(Player sender, Player target) {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("fuck_player").replace("%player%", target.getName())));
        target.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("fuck_target").replace("%player%", sender.getName())));

        Location senderLocation = sender.getLocation();
        // Moves the particle spot two blocks above the player's position, roughly over the head.
        senderLocation.setY(senderLocation.getY() + 2);
        Location targetLocation = target.getLocation();
        targetLocation.setY(targetLocation.getY() + 2);

        // Particle.valueOf throws IllegalArgumentException if the configured name is not a
        // Particle constant, and HEART and 10 are the fallbacks passed in.
        sender.getWorld().spawnParticle(Particle.valueOf(this.config.getString("fuck_particle", "HEART")), senderLocation, this.config.getInt("fuck_particle_amount", 10));
        target.getWorld().spawnParticle(Particle.valueOf(this.config.getString("fuck_particle", "HEART")), targetLocation, this.config.getInt("fuck_particle_amount", 10));

        // The configured volume is an int and the pitch is fixed at 1, and each player hears the
        // sound at their own position.
        sender.playSound(sender.getLocation(), Sound.valueOf(this.config.getString("fuck_sound", "ENTITY_VILLAGER_CELEBRATE")), this.config.getInt("fuck_sound_volume", 3), 1);
        target.playSound(target.getLocation(), Sound.valueOf(this.config.getString("fuck_sound", "ENTITY_VILLAGER_CELEBRATE")), this.config.getInt("fuck_sound_volume", 3), 1);

        // A duration of Integer.MAX_VALUE ticks keeps these effects on until the delayed task
        // removes them, and amplifier 1 means level II.
        target.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, Integer.MAX_VALUE, 1));
        target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, Integer.MAX_VALUE, 1));
        target.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, Integer.MAX_VALUE, 1));

        // The delay is pregnant_duration seconds turned into ticks at 20 per second, so the
        // fallback of 1200 gives 24000 ticks, which is twenty minutes.
        Bukkit.getScheduler().runTaskLater(this.plugin, new Runnable() {
            @Override
            public void run() {
                // A target who left since is a new Player object once back, and only that one
                // carries the effects, so it is looked up now. While the target is away, the task
                // waits a second at a time.
                Player targetNow = Bukkit.getPlayer(target.getUniqueId());
                if (targetNow == null) {
                    // Queues this same Runnable again 20 ticks later, one second, so the check
                    // repeats until the target is back online.
                    Bukkit.getScheduler().runTaskLater(FuckHandler.this.plugin, this, 20);
                    return;
                }

                // spawnEntity returns an Entity, so the cast relies on the type being
                // EntityType.VILLAGER.
                Villager villager = (Villager) targetNow.getWorld().spawnEntity(targetNow.getLocation(), EntityType.VILLAGER);
                // Both names come from the Player objects captured when the request was accepted.
                villager.setCustomName(sender.getName() + " " + target.getName() + " son");
                villager.setBaby();

                targetNow.removePotionEffect(PotionEffectType.HUNGER);
                targetNow.removePotionEffect(PotionEffectType.SLOW);
                targetNow.removePotionEffect(PotionEffectType.CONFUSION);

                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', FuckHandler.this.config.getString("fuck_player_successfull_pregnancy").replace("%player%", target.getName())));
                targetNow.sendMessage(ChatColor.translateAlternateColorCodes('&', FuckHandler.this.config.getString("fuck_target_successfull_pregnancy").replace("%player%", sender.getName())));
            }
        }, this.config.getInt("pregnant_duration", 1200) * 20);
    }
}
