/* Stand-in for the Bukkit API: only the members this plug-in calls. It is not Bukkit. */
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {

    void spawnParticle(Particle particle, Location location, int count);

    Entity spawnEntity(Location location, EntityType type);
}
