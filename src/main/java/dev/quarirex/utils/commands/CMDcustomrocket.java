/*
 * Builds a command that reports or changes whether custom firework-rocket behaviour applies to the
 * executing player. The bare command reads the global flag Config.custom_firework.enabled and a
 * per-player entry under Config.custom_firework.disabled_for keyed by player name, while the on
 * and off children write that per-player entry and save the file. Each path reloads the config
 * from disk first, so hand edits to the file are seen, and the write path then saves over the
 * file.
 */
package dev.quarirex.utils.commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.LiteralCommandNode;

import dev.quarirex.utils.Mobi_Utils;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class CMDcustomrocket {

    @SuppressWarnings("UnstableApiUsage")
    public static LiteralCommandNode<CommandSourceStack> createCommand(String commandName, Plugin plugin) {
        return Commands.literal(commandName).requires(src -> src.getSender().hasPermission("mobisutils.%s".formatted(commandName))).executes(ctx -> {
            final CommandSender senderTemp = ctx.getSource().getSender();
            if (!(senderTemp instanceof Player sender)) return Command.SINGLE_SUCCESS;
            final Entity executorTemp = ctx.getSource().getExecutor();
            if (!(executorTemp instanceof Player executor)) return Command.SINGLE_SUCCESS;

            plugin.reloadConfig();
            boolean generalconfig = true;
            boolean currentstate = true;

            // If a read throws, any value not yet assigned keeps its initial true.
            try {
                generalconfig = isConfigPathTrue(plugin, "Config.custom_firework.enabled");
            // A missing per-player entry falls back to the global flag, so with the global flag
            // false and no entry both values end up false and only the globally-disabled line is
            // sent.
            currentstate = plugin.getConfig().getBoolean("Config.custom_firework.disabled_for." + executor.getName(), generalconfig);
            }catch(Exception e){
                plugin.getLogger().severe("An Error occoured while reading the \"custom_firework\" config.");
            }

            // These messages are not exclusive: with the global flag false but a true per-player
            // entry, both this line and the currently-enabled line are sent.
            if(!generalconfig){
                sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("Custom rocket behaviour is globally disabled in the Plugin config!",NamedTextColor.RED)));
            }
            if(currentstate){
                sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("Custom rocket behaviour is currently ")).append(Component.text("enabled", NamedTextColor.GREEN)).append(Component.text("!")));
            }else if(generalconfig){
                sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("Custom rocket behaviour is ")).append(Component.text("enabled").decorate(TextDecoration.UNDERLINED)).append(Component.text(" globally but ")).append(Component.text("disabled ", NamedTextColor.RED)).append(Component.text("for you!")));
            }

            return Command.SINGLE_SUCCESS;
        }).then(Commands.literal("on").requires(src -> src.getSender().hasPermission("mobisutils.%s".formatted(commandName))).executes(ctx -> {
            final CommandSender senderTemp = ctx.getSource().getSender();
            if (!(senderTemp instanceof Player sender)) return Command.SINGLE_SUCCESS;
            final Entity executorTemp = ctx.getSource().getExecutor();
            if(!(executorTemp instanceof Player executor)) return Command.SINGLE_SUCCESS;

            return enableCustomRocket(plugin, sender, executor, true);
        })).then(Commands.literal("off").requires(src -> src.getSender().hasPermission("mobisutils.%s".formatted(commandName))).executes(ctx -> {
            final CommandSender senderTemp = ctx.getSource().getSender();
            if (!(senderTemp instanceof Player sender)) return Command.SINGLE_SUCCESS;
            final Entity executorTemp = ctx.getSource().getExecutor();
            if(!(executorTemp instanceof Player executor)) return Command.SINGLE_SUCCESS;

                return enableCustomRocket(plugin, sender, executor, false);
        })).build();
    }

    private static int enableCustomRocket(Plugin plugin, Player sender, Player executor, boolean enable) {
        // Reloading first means the save below writes the current file contents plus this one
        // entry, rather than an older in-memory copy.
        plugin.reloadConfig();
        Component state;
        if(enable){
            state = Component.text("enabled", NamedTextColor.GREEN);
        }else{
            state = Component.text("disabled", NamedTextColor.RED);
        }

        try{
        // Stores true for on and false for off under the executor's name; the bare command reads
        // this same key as the player's current state.
        plugin.getConfig().set("Config.custom_firework.disabled_for." + executor.getName(), enable);
        }catch(Exception e){
        plugin.getLogger().severe("An Error occoured while reading the \"custom_firework\" config.");
        }

        // The confirmation is sent before saving, and saveConfig still runs when the set above
        // failed.
        sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("The custom behaviour of Rockets is now ")).append(state).append(Component.text("!")));
        plugin.saveConfig();
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Same rule as the plugin class's helper: only a stored boolean true yields true, while a null
     * or empty path, a missing key or a read error yields false, the error being logged as a
     * warning.
     */
    public static boolean isConfigPathTrue(Plugin plugin, String path) {
        if (path == null || path.isEmpty()) return false;
        boolean state = false;
        try{
            state = plugin.getConfig().getBoolean(path, false);
        }catch(Exception e){
            plugin.getLogger().warning("The plugin was unable to load the Config Path %s !".formatted(path));
        }
        return state;
    }
}
