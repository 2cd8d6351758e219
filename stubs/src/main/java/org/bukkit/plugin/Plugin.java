// Stand-in for Bukkit's Plugin; not the real API.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    FileConfiguration getConfig();

    void reloadConfig();

    void saveConfig();

    Logger getLogger();
}
