// Stand-in for Bukkit's CommandSender, an Adventure Audience; not the real API.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {
    boolean hasPermission(String name);

    String getName();
}
