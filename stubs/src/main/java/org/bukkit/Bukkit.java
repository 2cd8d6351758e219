// Stand-in for Bukkit's static entry point; not the real API.
package org.bukkit;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    /** Sends the message to every online player and returns how many got it. */
    public static int broadcast(Component message) {
        // No console copy, unlike Bukkit.
        for (Player player : server.getOnlinePlayers()) {
            player.sendMessage(message);
        }
        return server.getOnlinePlayers().size();
    }
}
