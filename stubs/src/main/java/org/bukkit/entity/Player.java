// Stand-in for a Bukkit Player: an online player of the stand-in server that prints each change
// made to it and each message it receives; not the real API.
package org.bukkit.entity;

import java.io.PrintStream;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.util.Vector;

public class Player implements Entity, CommandSender {
    private static final double MAX_HEALTH = 20;

    private final String name;
    private final PrintStream out;
    private final Inventory enderChest = new Inventory(Component.text("Ender Chest"));
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean allowFlight;
    private boolean operator;
    private boolean sneaking;
    private int level;

    public Player(String name, Location location, PrintStream out) {
        this.name = name;
        this.location = location;
        this.out = out;
    }

    public static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    private void change(String what) {
        out.println("* " + name + " " + what);
    }

    @Override
    public void sendMessage(Component message) {
        for (String line : plain(message).split("\n")) {
            out.println("[" + name + "] " + line);
        }
    }

    /** Operators hold every permission, other players none. */
    @Override
    public boolean hasPermission(String permission) {
        return operator;
    }

    public void setOp(boolean operator) {
        this.operator = operator;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location location) {
        this.location = location;
    }

    @Override
    public Vector getVelocity() {
        // Hands back the stored vector itself, so scaling it in place changes this player's
        // velocity, whereas Bukkit returns a fresh copy.
        return velocity;
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
        change("velocity " + velocity);
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
        change("allow-flight " + allowFlight);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
        change("game mode " + gameMode);
    }

    /**
     * The health is only range-checked and printed, not kept, unlike Bukkit, which applies it.
     */
    public void setHealth(double health) {
        if (health < 0 || health > MAX_HEALTH) throw new IllegalArgumentException("Health must be between 0 and %s, but was %s".formatted(MAX_HEALTH, health));
        change("health " + health);
    }

    public void setFoodLevel(int foodLevel) {
        change("food level " + foodLevel);
    }

    public void setSaturation(float saturation) {
        change("saturation " + saturation);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /**
     * Location, volume and pitch are ignored here, whereas Bukkit plays the sound at that location
     * with them.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        change("hears " + sound);
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    public void openInventory(Inventory inventory) {
        change("opened " + plain(inventory.getTitle()));
    }
}
