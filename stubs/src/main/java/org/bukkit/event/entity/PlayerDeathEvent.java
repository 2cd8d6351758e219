// Stand-in for Bukkit's PlayerDeathEvent; not the real API.
package org.bukkit.event.entity;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

public class PlayerDeathEvent {
    private final Player player;
    /**
     * Final here with no setter, unlike Bukkit, whose setDroppedExp changes it.
     */
    private final int droppedExp;
    private Component deathMessage;

    public PlayerDeathEvent(Player player, Component deathMessage, int droppedExp) {
        this.player = player;
        this.deathMessage = deathMessage;
        this.droppedExp = droppedExp;
    }

    public Player getEntity() {
        return player;
    }

    public Component deathMessage() {
        return deathMessage;
    }

    public void deathMessage(Component deathMessage) {
        this.deathMessage = deathMessage;
    }

    public int getDroppedExp() {
        return droppedExp;
    }
}
