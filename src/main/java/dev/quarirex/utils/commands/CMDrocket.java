/*
 * Builds a command that launches the executing player straight up by setting their velocity;
 * non-player executors are ignored and success is still returned.
 */
package dev.quarirex.utils.commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.LiteralCommandNode;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class CMDrocket {


	public static LiteralCommandNode<CommandSourceStack> createCommand(String commandName){

        return Commands.literal(commandName)

            .requires(ctx -> ctx.getSender().hasPermission("mobisutils.%s".formatted(commandName)))

            .executes((ctx) -> {
                Entity executorTemp = ctx.getSource().getExecutor();
                if(executorTemp instanceof Player executor){
                    // (0, 0.5, 0) times 3 gives (0, 1.5, 0), an upward velocity that replaces any
                    // current motion.
                    Vector v = new Vector(0, 0.5, 0).multiply(3);
                    executor.setVelocity(v);
                }
                return Command.SINGLE_SUCCESS;
            })

        .build();
    }

}
