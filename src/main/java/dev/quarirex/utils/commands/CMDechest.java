/*
 * Builds a permission-gated command that opens the executing player's own ender chest inventory
 * without an ender chest block. Only player senders and executors are handled; any other source
 * gets no reply. A failure to open is reported to the sender and logged, and success is returned
 * either way.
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
import org.bukkit.plugin.Plugin;

public class CMDechest {

    @SuppressWarnings("UnstableApiUsage")
    public static LiteralCommandNode<CommandSourceStack> createCommand(String commandName, Plugin plugin){
        return Commands.literal(commandName).requires(src -> src.getSender().hasPermission("mobisutils.%s".formatted(commandName))).executes(ctx -> {
            final CommandSender senderTemp = ctx.getSource().getSender();
            if (!(senderTemp instanceof Player sender)) return Command.SINGLE_SUCCESS;
            final Entity executorTemp = ctx.getSource().getExecutor();
            if(!(executorTemp instanceof Player executor)) return Command.SINGLE_SUCCESS;

            return  openEnderChestInventory(plugin, sender, executor);
        }).build();
    }


    private static int openEnderChestInventory(Plugin plugin, Player sender, Player executor) {
        try{
        // The inventory opened belongs to the executor, and on success the sender receives no
        // message at all.
        executor.openInventory(executor.getEnderChest());
        }catch (Exception e){
            sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("Ender-Chest couldn't be opend!", NamedTextColor.RED)));
            plugin.getLogger().warning("The plugin was unable to open player %s's Enderchest".formatted(executor.getName()));
        }
        return Command.SINGLE_SUCCESS;
    }
}
