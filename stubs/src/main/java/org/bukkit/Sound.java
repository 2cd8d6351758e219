// Stand-in for Bukkit's Sound: the sounds that the plugin plays; not the real API.
package org.bukkit;

public enum Sound {
    ITEM_AXE_STRIP, ENTITY_FIREWORK_ROCKET_LAUNCH, ENTITY_HORSE_DEATH
}
