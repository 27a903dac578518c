/* Stand-in for the Bukkit API: only the members this plug-in calls. It is not Bukkit. */
package org.bukkit;

public enum Sound { ENTITY_VILLAGER_CELEBRATE, ENTITY_VILLAGER_HURT, ENTITY_VILLAGER_DEATH, WEATHER_RAIN }
