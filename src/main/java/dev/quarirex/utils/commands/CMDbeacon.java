/*
 * Builds a command that places an iron-block pyramid topped by a beacon directly beneath the
 * player it targets, with an optional size from 1 to 4 that defaults to 1. The bare command and
 * its size argument are both gated by the permission formed from the command name, and both return
 * without a reply unless sender and executor are players. createBeacon does the block placement
 * and reports success or failure to the sender.
 */
package dev.quarirex.utils.commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.tree.LiteralCommandNode;

import dev.quarirex.utils.Mobi_Utils;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class CMDbeacon {

        @SuppressWarnings("UnstableApiUsage")
        public static LiteralCommandNode<CommandSourceStack> createCommand(String commandName, Plugin plugin) {
                // The sender receives the messages while the executor is the player whose position
                // is used; the two differ when the command is run on behalf of another player.
                return Commands.literal(commandName).requires(src -> src.getSender().hasPermission("mobisutils.%s".formatted(commandName))).executes(ctx -> {
                        final CommandSender senderTemp = ctx.getSource().getSender();
                        if (!(senderTemp instanceof Player sender)) return Command.SINGLE_SUCCESS;
                        final Entity executorTemp = ctx.getSource().getExecutor();
                        if (!(executorTemp instanceof Player executor)) return Command.SINGLE_SUCCESS;

                        return createBeacon(plugin, sender, executor, 1);
                }).then(Commands.argument("size", IntegerArgumentType.integer(1, 4)).requires(src -> src.getSender().hasPermission("mobisutils.%s".formatted(commandName))).executes(ctx -> {
                        final CommandSender senderTemp = ctx.getSource().getSender();
                        if (!(senderTemp instanceof Player sender)) return Command.SINGLE_SUCCESS;
                        final Entity executorTemp = ctx.getSource().getExecutor();
                        if (!(executorTemp instanceof Player executor)) return Command.SINGLE_SUCCESS;
                        final Integer beaconsize = ctx.getArgument("size", Integer.class);
                        return createBeacon(plugin, sender, executor, beaconsize);
                })).build();
                }


        private static int createBeacon(Plugin plugin, Player sender, Player executor, Integer beaconsize) {
                Location loc = executor.getLocation();
                World world = executor.getWorld();
                try{
                        // If unboxing or Math.abs throws, control reaches the outer catch, which
                        // replies with the usage hint rather than the placement-failure message.
                        int lvl = Math.abs(beaconsize);
                        try {
                                // Each pyramid layer below the beacon grows by one block on every side
                                for(int y = (lvl * -1 + 1); y <= 0 ; y++){
                                        // The x and z ranges run from y-1 to 1-y, so with lvl 2, y
                                        // = -1 gives a 5x5 layer at feet minus 3 and y = 0 a 3x3
                                        // layer at feet minus 2; lvl 4 ends with a 9x9 base at
                                        // feet minus 5.
                                        for(int x = (y - 1); x <= ((-1*y) + 1); x++){
                                                for(int z = (y - 1); z <= ((-1*y) + 1); z++){
                                                        world.getBlockAt(loc.getBlockX() + x, loc.getBlockY() + (y - 2), loc.getBlockZ() + z).setType(Material.IRON_BLOCK);
                                                }
                                        }
                                }
                                // The beacon sits one block below the feet, directly on the 3x3
                                // top layer; setType replaces whatever block occupies each
                                // position, including every block in the pyramid's space.
                                world.getBlockAt(loc.getBlockX(), loc.getBlockY() - 1, loc.getBlockZ()).setType(Material.BEACON);
                                        sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("The Beacon (Level: %s) was successfully placed!".formatted(lvl), NamedTextColor.GREEN)));
                        }catch (Exception e) {
                                // A failure partway through leaves the layers already placed in
                                // the world, since earlier setType calls are not undone.
                                sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("The Beacon could not be placed!", NamedTextColor.RED)));
                                plugin.getLogger().warning("The plugin was unable to spawn a Beacon for player %s in the World".formatted(executor.getName()));
                        }
                }catch(Exception e){
                        sender.sendMessage(Mobi_Utils.PREFIX.append(Component.text("Please use ", NamedTextColor.RED))
                                .append(Component.text("/beacon <size>", NamedTextColor.GOLD)
                                        .hoverEvent(HoverEvent.showText(Component.text("Click to ", NamedTextColor.GRAY).append(Component.text("prepare ", NamedTextColor.WHITE))
                                                .append(Component.text("command", NamedTextColor.GRAY))))
                                                .clickEvent(ClickEvent.suggestCommand("/beacon "))));
                }
                // Success is returned on every path, including the failure paths, so Brigadier
                // never reports an error for this command.
                return Command.SINGLE_SUCCESS;
        }
}
