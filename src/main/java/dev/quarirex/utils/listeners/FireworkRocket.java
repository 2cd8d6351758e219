/*
 * Gives a player who is not sneaking a vertical boost when they right-click with a firework
 * rocket, if the config enables it globally and for that player. The interact handler checks the
 * item and the config, calls Launch, and may remove one rocket outside creative mode based on the
 * configured rate. It then cancels the event so the vanilla rocket use does not run.
 */
package dev.quarirex.utils.listeners;

import dev.quarirex.utils.Mobi_Utils;
import dev.quarirex.utils.commands.CMDcustomrocket;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class FireworkRocket implements Listener {
    private final Mobi_Utils plugin;

    public FireworkRocket(Mobi_Utils plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerInteractEvent(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (e.getItem() == null) return;
        if (e.getItem().getType() != Material.FIREWORK_ROCKET) return;
        if (p.isSneaking()) return;

        if (!customBehaviourEnabled(this.plugin, p)) {
            return;
        }

        Launch(p);

        if (p.getGameMode() != GameMode.CREATIVE) {
            // With the default rate of 0.25, about one use in four costs a rocket. A rate of 1 or
            // more always consumes one, and 0 or less never does.
            if (Math.random() < this.getConsumptionRate()) {
                e.getItem().setAmount(e.getItem().getAmount() - 1);
                p.playSound(p.getLocation(), Sound.ITEM_AXE_STRIP, 1f, 1.5f);
            }
        }

        // Cancelled even when no rocket was taken, so the rocket itself is not used.
        e.setCancelled(true);
    }

    public void Launch(Player p) {
        try {
            // Keeps the horizontal speed, sets vertical to 0.5, then triples all three: (0.1,
            // -0.2, 0.2) becomes (0.3, 1.5, 0.6).
            Vector v = new Vector(p.getVelocity().getX(), 0.5, p.getVelocity().getZ()).multiply(3);
            p.setVelocity(v);

            p.playSound(p.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 1, 1);
        } catch (Exception e) {
            this.plugin.getLogger().severe("[ERROR] Unable to modify Firework Rocket behaviour!");
        }
    }

    public Double getConsumptionRate() {
        double consumptionRate = 0.25;
        try {
            consumptionRate = this.plugin.getConfig().getDouble("Config.custom_firework.consumption_rate", 0.25d);
        } catch (Exception e) {
            this.plugin.getLogger().warning("The plugin was unable to load the Firework Consumption Rate value from Config, Falling back to default 25%!");
        }
        return consumptionRate;
    }

    private boolean customBehaviourEnabled(Plugin plugin, Player p) {
        boolean generalconfig = true;
        boolean currentstate = true;
        try {
            generalconfig = CMDcustomrocket.isConfigPathTrue(plugin, "Config.custom_firework.enabled");
            // The per-player value under disabled_for.<name> becomes the result, defaulting to the
            // general flag. If reading fails, both flags stay true and the boost stays on.
            currentstate = plugin.getConfig().getBoolean("Config.custom_firework.disabled_for." + p.getName(), generalconfig);
        } catch (Exception e) {
            plugin.getLogger().severe("An Error occoured while reading the \"custom_firework\" config.");
        }

        if (!generalconfig) return false;
        return currentstate;
    }
}
