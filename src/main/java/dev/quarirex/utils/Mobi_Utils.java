/*
 * Plugin entry point: on enable it loads the config, registers the command nodes through Paper's
 * lifecycle commands event, and registers the firework and death-message listeners only when their
 * config flags are true. The flag helper isConfigPathTrue is used here and again inside the
 * command handler, so the lastdeath and ld commands exist only while the death-message flag is
 * set. The beacon, craft, echest, heal, customrocket and lastdeath builders receive this plugin
 * instance, which they use to read config and to log warnings.
 */
package dev.quarirex.utils;

import dev.quarirex.utils.commands.CMDbeacon;
import dev.quarirex.utils.commands.CMDcraft;
import dev.quarirex.utils.commands.CMDcustomrocket;
import dev.quarirex.utils.commands.CMDechest;
import dev.quarirex.utils.commands.CMDfly;
import dev.quarirex.utils.commands.CMDgm;
import dev.quarirex.utils.commands.CMDheal;
import dev.quarirex.utils.commands.CMDlastdeath;
import dev.quarirex.utils.commands.CMDrocket;
import dev.quarirex.utils.listeners.FireworkRocket;
import dev.quarirex.utils.listeners.PlayerDeathMessage;

import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Mobi_Utils extends JavaPlugin {

    /**
     * Chat prefix that each command message starts with; hovering shows a short note and clicking
     * opens a web page. Adventure components are immutable, so appending to this constant returns
     * a new component and never alters it.
     */
    public static final Component PREFIX = Component.empty()
                    .append(Component.text("[Mobi's Utils]", NamedTextColor.DARK_PURPLE)
                            .hoverEvent(HoverEvent.showText(Component.text("Build with ")
                                    .append(Component.text("\u2764", NamedTextColor.RED))))
                            .clickEvent(ClickEvent.clickEvent(ClickEvent.Action.OPEN_URL, ClickEvent.Payload.string("https://modrinth.com/plugin/mobis-utils"))))
                    .append(Component.text(" "));

    public void onEnable() {

        // Reloads from disk first; saveDefaultConfig then writes the bundled default file only
        // when no config file exists yet, leaving an existing one untouched.
        this.reloadConfig();
        this.saveDefaultConfig();

        LifecycleEventManager<Plugin> lifecycleManager = this.getLifecycleManager();
        // The lambda runs when Paper fires the commands event, not at registration, so the
        // death-message flag inside it is read at that later time.
        lifecycleManager.registerEventHandler(LifecycleEvents.COMMANDS, event -> {
            final Commands registrar = event.registrar();

            // Each node is built with its literal name, and the shown builders check a permission
            // formed from that name, for example mobisutils.beacon for this one.
            registrar.register(CMDbeacon.createCommand("beacon", this), "Places a beacon with a specific level beneath you!");
            registrar.register(CMDcraft.createCommand("craft", this), "Opens up a mobile Craftig-Table!");
            registrar.register(CMDechest.createCommand("echest", this), "Opens up a mobile Ender-Chest, just like a backpack!");
            registrar.register(CMDheal.createCommand("heal", this), "Fills up the Health and Food Bar");
            registrar.register(CMDfly.createCommand("fly"), "Lets you fly, even in Survival!");
            registrar.register(CMDgm.createCommand("gm"), "Changes your gamemode");
            // The same builder is called three times, giving three separate command names that
            // behave the same.
            registrar.register(CMDrocket.createCommand("rocket"), "Launches you into the air!");
            registrar.register(CMDrocket.createCommand("boost"), "Launches you into the air!");
            registrar.register(CMDrocket.createCommand("jump"), "Launches you into the air!");
            registrar.register(CMDcustomrocket.createCommand("customrocket", this), "Toggles the custom rocket behavior");
            if(isConfigPathTrue("Config.custom_deathmessage.enabled")){
                registrar.register(CMDlastdeath.createCommand("lastdeath", this), "Prints the globally last logged Death location and Details");
                registrar.register(CMDlastdeath.createCommand("ld", this), "Prints the globally last logged Death location and Details");
            }

        });

        // Copies missing default keys into the loaded config and saves it before the listener
        // flags are read, so those keys are present when the checks below run.
        registerConfig();
        PluginManager pm = this.getServer().getPluginManager();
        // Listeners are registered only here during enable, so changing these flags later has no
        // effect until the plugin is enabled again.
        if(isConfigPathTrue("Config.custom_firework.enabled")) {
            pm.registerEvents(new FireworkRocket(this), this);
            this.getLogger().info("  Enabled Custom Firework Rocket Behaviour");}
        if(isConfigPathTrue("Config.custom_deathmessage.enabled")) {
            pm.registerEvents(new PlayerDeathMessage(this), this);
            this.getLogger().info("  Enabled Custom DeathMessage");}

        this.getLogger().info("--=[ Mobi's Utils is active! ]=--");


    }

    @Override
    public void onDisable() {
    }

    /**
     * Reloads from disk, copies missing default keys into the loaded config, then writes the
     * merged result back.
     */
    private void registerConfig(){
        this.reloadConfig();
        this.getConfig().options().copyDefaults(true);
        this.saveConfig();
    }

    /**
     * Returns true only when the path holds a boolean true; a null or empty path, a missing key or
     * a non-boolean value gives false, and any exception while reading is logged as a warning and
     * also gives false.
     */
    public boolean isConfigPathTrue(String path) {
        if (path == null || path.isEmpty()) return false;
        boolean state = false;
        try{
            state = this.getConfig().getBoolean(path, false);
        }catch(Exception e){
            this.getLogger().warning("The plugin was unable to load the Config Path %s !".formatted(path));
        }
        return state;
    }


}
