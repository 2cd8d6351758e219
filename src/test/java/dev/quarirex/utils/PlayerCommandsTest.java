/*
 * Checks each player command through console lines, comparing exact printed output. In the
 * expected text, lines starting with * report a change to a player or an opened screen, lines with
 * a bracketed name are messages to that player, and block lines print the material at a position
 * so placed structures can be read back. Argument errors come from integer parsing and player
 * lookup in the dispatcher. A player who is not op sees these commands as unknown.
 */
package dev.quarirex.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerCommandsTest {
    private static final String PREFIX = "[Mobi's Utils] ";

    private TestServer server;

    @BeforeEach
    void start(@TempDir Path plugins) throws Exception {
        server = new TestServer(plugins, null);
        // Both players are opped because, as the last test shows, a non-op cannot see these
        // commands.
        server.run("Steve op", "Alex op");
    }

    @Test
    void beaconPlacesPyramidOfChosenLevel() {
        // Level 2 puts the beacon at 0 63 0 over two iron layers. The layer at y 62 reaches 1 62
        // -1 and the one at y 61 reaches -2 61 2, while 2 62 2 lies outside the y 62 layer and
        // stays AIR.
        assertEquals("[Steve] " + PREFIX + "The Beacon (Level: 2) was successfully placed!\nBEACON\nIRON_BLOCK\nIRON_BLOCK\nAIR\n",
                server.run("Steve /beacon 2", "Steve block 0 63 0", "Steve block 1 62 -1", "Steve block -2 61 2", "Steve block 2 62 2"));
    }

    @Test
    void beaconDefaultsToLevelOneAndRefusesLevelFive() {
        // The argument's upper bound is 4, so 5 fails during parsing, the command never runs, and
        // no beacon appears.
        assertEquals("[Steve] Integer must not be more than 4, found 5\nAIR\n", server.run("Steve /beacon 5", "Steve block 0 63 0"));
        // With no argument, level 1 places only the y 62 layer, so y 61 stays AIR.
        assertEquals("[Steve] " + PREFIX + "The Beacon (Level: 1) was successfully placed!\nBEACON\nIRON_BLOCK\nAIR\n",
                server.run("Steve /beacon", "Steve block 0 63 0", "Steve block 1 62 1", "Steve block 2 61 2"));
    }

    @Test
    void craftOpensPersonalCraftingTable() {
        // The opened screen is reported by its title.
        assertEquals("* Steve opened Personal Crafting Table\n", server.run("Steve /craft"));
    }

    @Test
    void echestOpensOwnEnderChest() {
        assertEquals("* Steve opened Ender Chest\n", server.run("Steve /echest"));
    }

    @Test
    void healRestoresHealthAndFood() {
        // Health, food and saturation are set before the confirmation is sent.
        assertEquals("* Steve health 20.0\n* Steve food level 20\n* Steve saturation 12.0\n[Steve] " + PREFIX + "Your Health and Food level has been restored!\n",
                server.run("Steve /heal"));
    }

    @Test
    void flyTogglesAndSetsFlight() {
        // A plain /fly flips allow-flight. /fly on sets it even when it is already on, so the same
        // output appears twice.
        assertEquals("* Steve allow-flight true\n[Steve] " + PREFIX + "You can now fly\n* Steve allow-flight false\n[Steve] " + PREFIX + "You can't fly anymore\n",
                server.run("Steve /fly", "Steve /fly"));
        assertEquals("* Steve allow-flight true\n[Steve] " + PREFIX + "You can now fly\n* Steve allow-flight true\n[Steve] " + PREFIX + "You can now fly\n"
                + "* Steve allow-flight false\n[Steve] " + PREFIX + "You can't fly anymore\n", server.run("Steve /fly on", "Steve /fly on", "Steve /fly off"));
    }

    @Test
    void gmTogglesSetsAndRefusesUnknownModes() {
        // A plain /gm goes from survival to creative and back. A number picks the mode directly,
        // with 2 meaning adventure.
        assertEquals("* Steve game mode CREATIVE\n[Steve] " + PREFIX + "Your Gamemode was changed to CREATIVE\n"
                + "* Steve game mode SURVIVAL\n[Steve] " + PREFIX + "Your Gamemode was changed to SURVIVAL\n"
                + "* Steve game mode ADVENTURE\n[Steve] " + PREFIX + "Your Gamemode was changed to ADVENTURE\n",
                server.run("Steve /gm", "Steve /gm", "Steve /gm 2"));
        // Mode numbers stop at 3, and a non-number fails with the integer parser's message.
        assertEquals("[Steve] Integer must not be more than 3, found 4\n[Steve] Invalid integer 'x'\n", server.run("Steve /gm 4", "Steve /gm x"));
    }

    @Test
    void rocketBoostAndJumpLaunchUpwards() {
        // All three commands give the same upward velocity as a firework launch.
        assertEquals("* Steve velocity 0.0, 1.5, 0.0\n".repeat(3), server.run("Steve /rocket", "Steve /boost", "Steve /jump"));
    }

    @Test
    void commandsOnAnotherPlayer() {
        // With a target name, Alex's values change and Alex gets the message, phrased with his
        // name.
        assertEquals("* Alex health 20.0\n* Alex food level 20\n* Alex saturation 12.0\n[Alex] " + PREFIX + "Alex's Health and Food level has been restored!\n",
                server.run("Steve /heal Alex"));
        // Here the mode change is Alex's while the confirmation goes to Steve, the caller.
        assertEquals("* Alex game mode SPECTATOR\n[Steve] " + PREFIX + "Your Gamemode was changed to SPECTATOR\n", server.run("Steve /gm 3 Alex"));
        // An unknown name fails when the player argument is resolved, before either command runs.
        assertEquals("[Steve] No player was found\n[Steve] No player was found\n", server.run("Steve /heal Nobody", "Steve /gm 1 Nobody"));
    }

    @Test
    void commandsDoNotExistWithoutPermission() {
        // Bob is not op, so the requirements hide every node and the dispatcher answers Unknown
        // command.
        assertEquals("[Bob] Unknown command: gm\n[Bob] Unknown command: heal\n[Bob] Unknown command: rocket\n",
                server.run("Bob /gm 1", "Bob /heal", "Bob /rocket"));
    }
}
