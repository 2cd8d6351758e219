/*
 * Builds a permission-gated command that opens a crafting menu for the executing player without a
 * crafting table block. Non-player senders or executors get no reply, and a failure to open the
 * menu is reported to the sender and logged.
 */
package dev.quarirex.utils.commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.LiteralCommandNode;

import dev.quarirex.utils.Mobi_Utils;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.MenuType;
import org.bukkit.plugin.Plugin;

public class CMDcraft {

    @SuppressWarnings("UnstableApiUsage")
    public static LiteralCommandNode<CommandSourceStack> createCommand(String commandName, Plugin plugin){
        return Commands.literal(commandName).requires(src -> src.getSender().hasPermission("mobisutils.%s".formatted(commandName))).executes(ctx -> {
            final CommandSender senderTemp = ctx.getSource().getSender();
            if (!(senderTemp instanceof Player sender)) return Command.SINGLE_SUCCESS;
            final Entity executorTemp = ctx.getSource().getExecutor();
            if (!(executorTemp instanceof Player executor)) return Command.SINGLE_SUCCESS;

                    return openCraftingInventory(plugin, sender, executor);
        }).build();
        }

    private static int openCraftingInventory(Plugin plugin, Player sender, Player executor) {
        try{
            // checkReachable(false) turns off the reachability check, since there is no table
            // block to stay near; the view is built for and opened on the executor, not the
            // sender.
            MenuType.CRAFTING.builder().title(Component.text("Personal Crafting Table")).checkReachable(false).build(executor).open();
        }catch (Exception e){
            sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("The Crafting Table couldn't be opened!", NamedTextColor.RED)));
            plugin.getLogger().warning("The plugin was unable to open a Crafting Inventory for player %s".formatted(executor.getName()));
        }
        return Command.SINGLE_SUCCESS;
        }
    }
