// Stand-in for Paper's ArgumentTypes: a player argument is a name, looked up when it is resolved; not the real API.
package io.papermc.paper.command.brigadier.argument;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class ArgumentTypes {
    private ArgumentTypes() {
    }

    public static ArgumentType<PlayerSelectorArgumentResolver> player() {
        return name -> source -> {
            // Names only; Paper's also takes selectors.
            Player player = Bukkit.getServer().getPlayer(name);
            if (player == null) throw new CommandSyntaxException("No player was found");
            return List.of(player);
        };
    }
}
