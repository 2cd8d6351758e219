// Stand-in for Bukkit's Material: the plugin's materials and a few that the console may hand; not the real API.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, IRON_BLOCK, BEACON, FIREWORK_ROCKET, STICK
}
