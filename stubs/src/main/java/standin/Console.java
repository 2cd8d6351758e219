// The stand-in server's console: starts the server with a plugin jar and reads "<player> <action>"
// lines from standard input until it ends. Part of the stand-in for the Paper server.
package standin;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public final class Console {
    private final PrintStream out;
    private final Server server;

    public Console(PrintStream out) {
        this.out = out;
        this.server = new Server(out);
    }

    public Server server() {
        return server;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar standin-server-1.0.jar <plugin jar>");
            System.exit(2);
        }
        File jar = new File(args[0]).getAbsoluteFile();
        Console console = new Console(System.out);
        console.server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Console.class.getClassLoader()), jar.getParentFile());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) console.handle(line);
        }
    }

    /** Carries out one "<player> <action>" line; a player joins the first time its name is used. */
    public void handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            Player player = server.join(words[0]);
            String action = line.trim().substring(words[0].length()).trim();
            if (action.startsWith("/")) {
                try {
                    server.dispatch(player, action.substring(1));
                } catch (CommandSyntaxException e) {
                    player.sendMessage(Component.text(e.getMessage(), NamedTextColor.RED));
                }
                return;
            }
            switch (words[1]) {
                case "op" -> {
                    player.setOp(true);
                    out.println("Made " + player.getName() + " a server operator");
                }
                case "tp" -> player.teleport(new Location(player.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                case "xp" -> player.setLevel(Integer.parseInt(words[2]));
                case "use" -> {
                    ItemStack item = new ItemStack(Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1);
                    int amount = item.getAmount();
                    // Every use is sent as RIGHT_CLICK_AIR, whatever the player faces, whereas
                    // Paper reports RIGHT_CLICK_BLOCK when a block is clicked.
                    server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item));
                    if (item.getAmount() != amount) out.println("* " + player.getName() + " holds " + item.getAmount() + " " + item.getType());
                }
                case "die" -> {
                    PlayerDeathEvent event = new PlayerDeathEvent(player, Component.text(player.getName() + " died"), Math.min(7 * player.getLevel(), 100));
                    server.getPluginManager().callEvent(event);
                    if (event.deathMessage() != null && !Player.plain(event.deathMessage()).isEmpty()) Bukkit.broadcast(event.deathMessage());
                }
                case "block" -> out.println(player.getWorld().getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])).getType());
                default -> out.println("Unknown action: " + action);
            }
        } catch (RuntimeException e) {
            out.println("Could not do '" + line + "': " + e);
        }
    }
}
