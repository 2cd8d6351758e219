/*
 * Builds a command that reports where a player last died, read from the plugin's configuration
 * under "lastdeath.<player name>". The bare form looks up the executor and the player-selector
 * form looks up another player; both require sender and executor to be players. printLastDeath
 * reloads the config from disk and checks that the player's section exists. It then reads the
 * world, coordinates, death cause and experience levels and sends them to the sender as one
 * multi-line message, followed by a sound. Entries are keyed by player name, so whatever writes
 * them must use the same name and key spelling.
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

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class CMDlastdeath {


    @SuppressWarnings("unchecked")
	public static LiteralCommandNode<CommandSourceStack> createCommand(String commandName, Plugin plugin){

        return Commands.literal(commandName)

            .requires(ctx -> ctx.getSender().hasPermission("mobisutils.%s".formatted(commandName)))

            .executes((ctx) -> {
                CommandSender senderTemp = ctx.getSource().getSender();
                if(senderTemp instanceof Player sender){
                    Entity executorTemp = ctx.getSource().getExecutor();
                    if(executorTemp instanceof Player executor){
                        return printLastDeath(plugin, sender, executor, null);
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
                            return printLastDeath(plugin, sender, executor, target);
                        }                        
                    }
                    return Command.SINGLE_SUCCESS;
                })

            )        

        .build();
    }



    private static int printLastDeath(Plugin plugin, Player sender, Player executor, Player target) {
        if(target == null){
            target = executor;
        }
        // Reloading first makes entries written to the config file since the last load visible, at
        // the cost of reading the file on every use.
        plugin.reloadConfig();
        try{
            ConfigurationSection configsection = plugin.getConfig().getConfigurationSection("lastdeath." + target.getName());
            // A missing section means nothing is recorded for that name, so the sender gets a
            // notice and nothing else is read.
            if(configsection == null){
                sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("The Location of your last Death has not been saved yet.", NamedTextColor.RED)));
                return Command.SINGLE_SUCCESS;
            }
            try{
                String world = plugin.getConfig().getString("lastdeath." + target.getName() + ".World");
                // Bukkit's getDouble yields 0 for a missing key, so a partial entry shows 0 rather
                // than failing.
                double x = plugin.getConfig().getDouble("lastdeath." + target.getName() + ".X");
                double y = plugin.getConfig().getDouble("lastdeath." + target.getName() + ".Y");
                double z = plugin.getConfig().getDouble("lastdeath." + target.getName() + ".Z");
                String cause = plugin.getConfig().getString("lastdeath." + target.getName() + ".Cause");
                double beforelvl = plugin.getConfig().getDouble("lastdeath." + target.getName() + ".BeforeLevel");
                double droppedlvl = plugin.getConfig().getDouble("lastdeath." + target.getName() + ".DroppedLevel");
                sender.sendMessage(
                    Component.empty().append(Component.text("%s\n".formatted(cause), NamedTextColor.RED))

                    .append(Component.text("[Location]   ", NamedTextColor.YELLOW))
                    .append(Component.text("X:", NamedTextColor.GOLD)).append(Component.text("%s ".formatted((int) Math.floor(x)), NamedTextColor.GRAY))
                    .append(Component.text("Y:", NamedTextColor.GOLD)).append(Component.text("%s ".formatted((int) Math.floor(y)), NamedTextColor.GRAY))
                    .append(Component.text("Z:", NamedTextColor.GOLD)).append(Component.text("%s ".formatted((int) Math.floor(z)), NamedTextColor.GRAY))
                    .append(Component.text("(%s)\n".formatted(world), NamedTextColor.GRAY))

                    .append(Component.text("[EXP] ", NamedTextColor.YELLOW))
                    .append(Component.text("EXP-Level: ", NamedTextColor.GOLD)).append(Component.text("%s".formatted((int) Math.floor(beforelvl)), NamedTextColor.GREEN)).append(Component.text("lvl ", NamedTextColor.GRAY))
                    .append(Component.text("-> ", NamedTextColor.DARK_PURPLE)).append(Component.text("%s".formatted((int) Math.floor(droppedlvl)), NamedTextColor.GREEN)).append(Component.text("lvl", NamedTextColor.GRAY))
                );
                // Plays at the sender's position for the sender only, with volume 2.0 and normal
                // pitch 1.0.
                sender.playSound(sender.getLocation(), Sound.ENTITY_HORSE_DEATH, 2.0f, 1.0f);
            } catch(Exception e){
                sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("The Location of your last Death has not been saved yet.", NamedTextColor.RED)));
            }
        }catch(Exception e){
            sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("An Error occoured while reading the LastDeath-points of %s".formatted(target.getName()), NamedTextColor.RED)));
            plugin.getLogger().severe("An Error occoured while reading the LastDeath-points of %s".formatted(target.getName()));
        }
        return Command.SINGLE_SUCCESS;
    }

}
