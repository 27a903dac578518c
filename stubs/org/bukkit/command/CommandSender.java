/* Stand-in for the Bukkit API: only the members this plug-in calls. It is not Bukkit. */
package org.bukkit.command;

public interface CommandSender {

    String getName();

    void sendMessage(String message);

    boolean hasPermission(String name);
}
