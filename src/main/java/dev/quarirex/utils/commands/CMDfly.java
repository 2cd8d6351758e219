/*
 * Builds a command that changes whether the executing player may fly, by setting the allow-flight
 * flag rather than putting the player into flight. The bare command toggles the current flag,
 * while the on and off children set a fixed value; every path tells the sender the resulting
 * state. All three nodes check the permission formed from the command name, and non-player senders
 * or executors are ignored.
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

public class CMDfly {

    @SuppressWarnings("UnstableApiUsage")
    public static LiteralCommandNode<CommandSourceStack> createCommand(String commandName) {
        return Commands.literal(commandName).requires(src -> src.getSender().hasPermission("mobisutils.%s".formatted(commandName))).executes(ctx -> {
            final CommandSender senderTemp = ctx.getSource().getSender();
            if (!(senderTemp instanceof Player sender)) return Command.SINGLE_SUCCESS;
            final Entity executorTemp = ctx.getSource().getExecutor();
            if (!(executorTemp instanceof Player executor)) return Command.SINGLE_SUCCESS;

            // Repeating the bare command alternates the state: false becomes true and true becomes
            // false, while the children below set their value regardless of the current one.
            if(executor.getAllowFlight()){
                // In Bukkit, clearing allow-flight also ends any flight in progress, so a flying
                // player begins to fall.
                executor.setAllowFlight(false);
                sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("You can't fly anymore", NamedTextColor.RED)));
            }else{
                executor.setAllowFlight(true);
                sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("You can now fly", NamedTextColor.GREEN)));
            }

            return Command.SINGLE_SUCCESS;
        }).then(Commands.literal("on").requires(src -> src.getSender().hasPermission("mobisutils.%s".formatted(commandName))).executes(ctx -> {
            final CommandSender senderTemp = ctx.getSource().getSender();
            if (!(senderTemp instanceof Player sender)) return Command.SINGLE_SUCCESS;
            final Entity executorTemp = ctx.getSource().getExecutor();
            if(!(executorTemp instanceof Player executor)) return Command.SINGLE_SUCCESS;

                // Running on when flight is already allowed leaves the flag as it was but still
                // sends the confirmation.
                executor.setAllowFlight(true);
                sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("You can now fly", NamedTextColor.GREEN)));
            return Command.SINGLE_SUCCESS;
        })).then(Commands.literal("off").requires(src -> src.getSender().hasPermission("mobisutils.%s".formatted(commandName))).executes(ctx -> {
            final CommandSender senderTemp = ctx.getSource().getSender();
            if (!(senderTemp instanceof Player sender)) return Command.SINGLE_SUCCESS;
            final Entity executorTemp = ctx.getSource().getExecutor();
            if(!(executorTemp instanceof Player executor)) return Command.SINGLE_SUCCESS;

                executor.setAllowFlight(false);
                sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("You can't fly anymore", NamedTextColor.RED)));
            return Command.SINGLE_SUCCESS;
        })).build();
        }
}
