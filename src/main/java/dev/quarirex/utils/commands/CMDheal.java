/*
 * Builds a command that restores a player's health to 20, food level to 20 and saturation to 12,
 * either for the executor or, with a player selector, for another player. Both entry points act
 * only when sender and executor are players, and both pass everything to healPlayer, which
 * substitutes the executor for a missing target. The result message goes to the healed player. A
 * failure is reported to the sender and logged as a warning through the given plugin.
 */
package dev.quarirex.utils.commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.LiteralCommandNode;

import dev.quarirex.utils.Mobi_Utils;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.command.brigadier.argument.ArgumentTypes;
import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class CMDheal {


    @SuppressWarnings("unchecked")
	public static LiteralCommandNode<CommandSourceStack> createCommand(String commandName, Plugin plugin){

        return Commands.literal(commandName)

            .requires(ctx -> ctx.getSender().hasPermission("mobisutils.%s".formatted(commandName)))

            .executes((ctx) -> {
                CommandSender senderTemp = ctx.getSource().getSender();
                if(senderTemp instanceof Player sender){
                    Entity executorTemp = ctx.getSource().getExecutor();
                    if(executorTemp instanceof Player executor){
                        return healPlayer(plugin, sender, executor, null);
                    }
                }
                return Command.SINGLE_SUCCESS;
            })


            .then(Commands.argument("player", ArgumentTypes.player())

                .requires(ctx -> ctx.getSender().hasPermission("mobisutils.%s.target".formatted(commandName)))

                .executes((ctx) -> {
                    CommandSender senderTemp = ctx.getSource().getSender();
                    if(senderTemp instanceof Player sender){
                        Entity executorTemp = ctx.getSource().getExecutor();
                        if(executorTemp instanceof Player executor){
                            final PlayerSelectorArgumentResolver targetResolver = ctx.getArgument("player", PlayerSelectorArgumentResolver.class);
                            final Player target = targetResolver.resolve(ctx.getSource()).getFirst();
                            return healPlayer(plugin, sender, executor, target);
                        }                        
                    }
                    return Command.SINGLE_SUCCESS;
                })

            )        

        .build();
    }



    /**
     * Returns success whether or not healing worked, so a failure shows only through the chat
     * message and the log.
     */
    private static int healPlayer(Plugin plugin, Player sender, Player executor, Player target) {
        if(target == null){
            target = executor;
        }
        try{
            target.setHealth(20);
            target.setFoodLevel(20);
            target.setSaturation(12F); 
            String subject = "Your";
            // The wording depends on matching names: a sender healing themselves gets "Your
            // Health...", while healing Alex gives "Alex's Health...".
            if(!sender.getName().equals(target.getName())){
                subject = "%s's".formatted(target.getName());
            }
            target.sendMessage(Mobi_Utils.PREFIX.append(Component.text("%s Health and Food level has been restored!".formatted(subject), NamedTextColor.GREEN)));
        }catch(Exception e){
            sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("Unable to Heal %s".formatted(target.getName()), NamedTextColor.RED)));
            plugin.getLogger().warning("The plugin was unable to Heal %s".formatted(target.getName()));
        }
        return Command.SINGLE_SUCCESS;
    }

}
