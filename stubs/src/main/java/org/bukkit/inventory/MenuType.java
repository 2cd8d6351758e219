// Stand-in for Bukkit's MenuType: a menu is opened as an inventory with the given title; not the real API.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

public final class MenuType {
    public static final MenuType CRAFTING = new MenuType(Component.text("Crafting"));

    private final Component defaultTitle;

    private MenuType(Component defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    public Builder builder() {
        return new Builder(defaultTitle);
    }

    public static final class Builder {
        private Component title;

        private Builder(Component title) {
            this.title = title;
        }

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        /** The stand-in world has no crafting tables, so there is nothing to check. */
        public Builder checkReachable(boolean checkReachable) {
            return this;
        }

        public View build(Player player) {
            return new View(player, new Inventory(title));
        }
    }

    public record View(Player player, Inventory inventory) {
        public void open() {
            player.openInventory(inventory);
        }
    }
}
