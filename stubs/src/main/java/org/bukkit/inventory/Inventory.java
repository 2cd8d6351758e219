// Stand-in for a Bukkit Inventory: only its title, which the console shows when it is opened; not the real API.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

public class Inventory {
    private final Component title;

    public Inventory(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }
}
