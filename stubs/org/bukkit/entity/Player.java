/* Stand-in for the Bukkit API: only the members this plug-in calls. It is not Bukkit. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Player extends Entity, CommandSender {

    UUID getUniqueId();

    /** A copy of where the player stands: changing it does not move the player. */
    Location getLocation();

    World getWorld();

    void playSound(Location location, Sound sound, float volume, float pitch);

    /** Takes this many health points; 20 is full health. */
    void damage(double amount);

    boolean addPotionEffect(PotionEffect effect);

    void removePotionEffect(PotionEffectType type);
}
