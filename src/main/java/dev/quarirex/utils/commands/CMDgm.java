/*
 * Builds the Brigadier command tree that switches a player's game mode, registered under whatever
 * name the caller passes in. Three forms share one handler. With no argument the mode toggles
 * between creative and survival, with a number 0 to 3 that mode is set, and with a number plus a
 * player selector another player is changed. Each executor first requires both the sender and the
 * current executor to be players; otherwise it does nothing and still reports success.
 * changeGamemode falls back to the executor when no target is given and sends the confirmation to
 * the sender.
 */
package dev.quarirex.utils.commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.tree.LiteralCommandNode;

import dev.quarirex.utils.Mobi_Utils;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.command.brigadier.argument.ArgumentTypes;
import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class CMDgm {


    @SuppressWarnings("unchecked")
	public static LiteralCommandNode<CommandSourceStack> createCommand(String commandName){

        return Commands.literal(commandName)

            .requires(ctx -> ctx.getSender().hasPermission("mobisutils.%s".formatted(commandName)))

            .executes((ctx) -> {
                CommandSender senderTemp = ctx.getSource().getSender();
                if(senderTemp instanceof Player sender){
                    // The executor can differ from the sender, for example under /execute as, and
                    // it is the executor whose mode changes when no player is named.
                    Entity executorTemp = ctx.getSource().getExecutor();
                    if(executorTemp instanceof Player executor){
                        return changeGamemode(sender, executor, null, null);
                    }
                }
                return Command.SINGLE_SUCCESS;
            })

            .then(Commands.argument("gamemode", IntegerArgumentType.integer(0,3))

                .requires(ctx -> ctx.getSender().hasPermission("mobisutils.%s".formatted(commandName)))

                .executes((ctx) -> {
                    CommandSender senderTemp = ctx.getSource().getSender();
                    if(senderTemp instanceof Player sender){
                        Entity executorTemp = ctx.getSource().getExecutor();
                        if(executorTemp instanceof Player executor){
                            int gamemode = IntegerArgumentType.getInteger(ctx, "gamemode");
                            return changeGamemode(sender, executor, gamemode, null);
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
                                int gamemode = IntegerArgumentType.getInteger(ctx, "gamemode");
                                final PlayerSelectorArgumentResolver targetResolver = ctx.getArgument("player", PlayerSelectorArgumentResolver.class);
                                // The single-player selector yields one player, so the first
                                // element is the target; for "/gm 2 Alex" gamemode is 2 and target
                                // is Alex, giving adventure mode.
                                final Player target = targetResolver.resolve(ctx.getSource()).getFirst();
                                return changeGamemode(sender, executor, gamemode, target);
                            }                        
                        }
                        return Command.SINGLE_SUCCESS;
                    })
                )
            )        

        .build();
    }



    /**
     * Boxed gamemode and nullable target let null mean "not given": a null target becomes the
     * executor, and a null gamemode selects the toggle branch instead of the switch.
     */
    private static int changeGamemode(Player sender, Player executor, Integer gamemode, Player target) {
        if(target == null){
            target = executor;
        }
        if(gamemode == null){
            // Without an argument, toggle between creative and survival
            if(target.getGameMode().toString().equalsIgnoreCase("CREATIVE")){
                target.setGameMode(GameMode.SURVIVAL);
                sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("Your Gamemode was changed to ")).append(Component.text("SURVIVAL", NamedTextColor.GREEN)));
            } else {
                target.setGameMode(GameMode.CREATIVE);
                sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("Your Gamemode was changed to ")).append(Component.text("CREATIVE", NamedTextColor.AQUA)));
            }
            return Command.SINGLE_SUCCESS;
        }
        // Maps 0 to survival, 1 to creative, 2 to adventure and 3 to spectator, each with its own
        // message colour.
        switch(gamemode){
            case 0:
                target.setGameMode(GameMode.SURVIVAL);
                sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("Your Gamemode was changed to ")).append(Component.text("SURVIVAL", NamedTextColor.GREEN)));
                break;
            case 1:
                target.setGameMode(GameMode.CREATIVE);
                sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("Your Gamemode was changed to ")).append(Component.text("CREATIVE", NamedTextColor.AQUA)));
                break;
            case 2:
                target.setGameMode(GameMode.ADVENTURE);
                sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("Your Gamemode was changed to ")).append(Component.text("ADVENTURE", NamedTextColor.GOLD)));
                break;
            case 3:
                target.setGameMode(GameMode.SPECTATOR);
                sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("Your Gamemode was changed to ")).append(Component.text("SPECTATOR", NamedTextColor.DARK_PURPLE)));
                break;
            default:
                sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("Please use ", NamedTextColor.RED)).append(Component.text("/gm <0-3>", NamedTextColor.GOLD)));
        }
        return Command.SINGLE_SUCCESS;
    }
}
