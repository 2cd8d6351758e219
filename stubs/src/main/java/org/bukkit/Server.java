// Stand-in for the Paper server: it loads one plugin the way Paper does, keeps the online players and
// one world, and runs the commands that the plugin registers; not the real server.
package org.bukkit;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.RegistrarEvent;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.io.File;
import java.io.PrintStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final World world = new World("world");

    public Server(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandDispatcher<CommandSourceStack> getCommandDispatcher() {
        return dispatcher;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public Player getPlayer(String name) {
        // This is an exact, case-sensitive lookup; Bukkit's getPlayer(String) also matches a
        // case-insensitive name prefix.
        return players.get(name);
    }

    /** Returns the online player of that name; one not seen before joins at block 0 64 0 of the world. */
    public Player join(String name) {
        return players.computeIfAbsent(name, key -> new Player(key, new Location(world, 0.5, 64, 0.5), out));
    }

    public int dispatch(Player player, String command) throws CommandSyntaxException {
        return dispatcher.execute(command, new CommandSourceStack(player, player));
    }

    /**
     * Reads plugin.yml through the loader, creates the main class with its data folder
     * pluginsFolder/name, enables it, and only then runs its command registration.
     */
    public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, Object> description = FileConfiguration.read(loader.getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage() + (record.getThrown() == null ? "" : " " + record.getThrown()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugin.init(this, logger, new File(pluginsFolder, name));
        plugin.onEnable();
        plugin.getLifecycleManager().fire(LifecycleEvents.COMMANDS, new RegistrarEvent<>(new Commands(dispatcher)));
        return plugin;
    }
}
