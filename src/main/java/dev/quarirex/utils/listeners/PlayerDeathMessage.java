/*
 * Replaces the vanilla death announcement with a server-wide message showing the cause, the block
 * coordinates and the level before death beside the levels worth of dropped experience. The same
 * values are written under lastdeath.<player name> in the plugin config and saved. Two static
 * helpers convert between experience points and levels using a piecewise per-level cost.
 */
package dev.quarirex.utils.listeners;

import dev.quarirex.utils.Mobi_Utils;

import java.util.Objects;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathMessage implements Listener {
    private final Mobi_Utils plugin;

    public PlayerDeathMessage(Mobi_Utils plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void PlayerDeath(PlayerDeathEvent e) {
        Player p = e.getEntity();
        // Flooring before the cast rounds negative coordinates down, so X = -0.5 gives -1 rather
        // than 0.
        int x = (int) Math.floor(e.getEntity().getLocation().getX());
        int y = (int) Math.floor(e.getEntity().getLocation().getY());
        int z = (int) Math.floor(e.getEntity().getLocation().getZ());

        // A null death message becomes an empty component, so the cause is an empty string.
        String plainDeathMessage = PlainTextComponentSerializer.plainText().serialize(e.deathMessage() != null ? Objects.requireNonNull(e.deathMessage()) : Component.empty());
        
        Bukkit.broadcast(Component.empty()
                .append(Component.text("%s\n".formatted(plainDeathMessage), NamedTextColor.RED))

                .append(Component.text("[Location]   ", NamedTextColor.YELLOW))
                .append(Component.text("X:", NamedTextColor.GOLD))
                .append(Component.text("%s ".formatted(x), NamedTextColor.GRAY))
                .append(Component.text("Y:", NamedTextColor.GOLD))
                .append(Component.text("%s ".formatted(y), NamedTextColor.GRAY))
                .append(Component.text("Z:", NamedTextColor.GOLD))
                .append(Component.text("%s \n".formatted(z), NamedTextColor.GRAY))

                .append(Component.text("[EXP] ", NamedTextColor.YELLOW))
                .append(Component.text("EXP-Level: ", NamedTextColor.GOLD))
                .append(Component.text("%s".formatted(p.getLevel()), NamedTextColor.GREEN))
                .append(Component.text("lvl ", NamedTextColor.GRAY))
                .append(Component.text("-> ", NamedTextColor.DARK_PURPLE))
                .append(Component.text("%s".formatted((int) Math.floor(expToLvl(e.getDroppedExp()))), NamedTextColor.GREEN))
                .append(Component.text("lvl", NamedTextColor.GRAY))
        );

        try {
            plugin.getConfig().set("lastdeath." + p.getName() + ".World", p.getLocation().getWorld().getName());
            plugin.getConfig().set("lastdeath." + p.getName() + ".X", x);
            plugin.getConfig().set("lastdeath." + p.getName() + ".Y", y);
            plugin.getConfig().set("lastdeath." + p.getName() + ".Z", z);
            plugin.getConfig().set("lastdeath." + p.getName() + ".Cause", plainDeathMessage);
            plugin.getConfig().set("lastdeath." + p.getName() + ".BeforeLevel", p.getLevel());
            // Stores whole levels only, so 10 dropped points (1.3 levels) are saved as 1.
            plugin.getConfig().set("lastdeath." + p.getName() + ".DroppedLevel", (int) Math.floor(expToLvl(e.getDroppedExp())));
            // The writes above stay in memory until this save. Any failure in the block goes to
            // the player and the log instead of escaping the event.
            plugin.saveConfig();
        } catch (Exception err) {
            p.sendMessage(Mobi_Utils.PREFIX.append(Component.text("Unable to save the Death location to the config file.", NamedTextColor.RED)));
            plugin.getLogger().severe("Unable to save the Death location to the config file.");
        }

        // Cleared after its text was captured, so only the custom broadcast is shown.
        e.deathMessage(Component.empty());
    }

    public static double expToLvl(double exp){
        double lvl = 0.0;
        double needed = 0.0;
        // Charges 2L+7 points per level up to 15, 5L-38 up to 30 and 9L-158 above. A leftover too
        // small for a full level adds a fraction. Example: 10 points pay 7 for level 1, then 3 of
        // 9 gives 1.333, returned as 1.3.
        while (exp > 0){
            if (lvl <= 15){
                needed = 2 * lvl + 7;
            }
            else if (lvl <= 30){
                needed = 5 * lvl - 38;
            }
            else{
                needed = 9 * lvl - 158;
            }
            if (exp > needed){
                lvl++;
            }
            else{
                lvl += (exp / needed);
                // Ends the loop; the subtraction below leaves exp negative, which also exits. Zero
                // or negative input returns 0.0.
                exp = 0;
            }
            exp -= needed;
        }
        return Math.floor(lvl*10)/10;
    }

    public static double lvlToExp(double lvl){
        double ret;

        // Total points to reach a level, as quadratics matching expToLvl's costs: level 2 gives 4
        // + 12 = 16, equal to 7 + 9.
        if (lvl <= 16) {
            ret = Math.pow(lvl, 2) + 6*lvl;
        }
        else if (lvl <= 31) {
            ret = 2.5*Math.pow(lvl, 2) - 40.5*lvl + 360;
        }
        else {
            ret = 4.5*Math.pow(lvl, 2) - 162.5*lvl + 2220;
        }

        return ret;
    }
}
