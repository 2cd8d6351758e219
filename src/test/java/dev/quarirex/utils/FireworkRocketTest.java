/*
 * Checks the custom firework behaviour through console use lines: which conditions launch the
 * player, and when a rocket is taken from the stack. Each test gets a server from start, which
 * writes the chosen global flag and consumption rate, keeps death messages on, and makes Steve an
 * operator. A launch prints an upward velocity and a launch sound. Using a rocket up adds another
 * sound and the new stack size.
 */
package dev.quarirex.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FireworkRocketTest {
    private static final String PREFIX = "[Mobi's Utils] ";
    /**
     * This is the output when nothing is taken from the stack.
     */
    private static final String LAUNCH = "* Steve velocity 0.0, 1.5, 0.0\n* Steve hears ENTITY_FIREWORK_ROCKET_LAUNCH\n";
    /**
     * From a stack of 16, one rocket used up leaves 15 in hand.
     */
    private static final String USED_UP = LAUNCH + "* Steve hears ITEM_AXE_STRIP\n* Steve holds 15 FIREWORK_ROCKET\n";

    /**
     * plugins should be a fresh folder, because a non-null config is written over any config.yml
     * already there.
     */
    private static TestServer start(Path plugins, boolean enabled, double consumptionRate) throws Exception {
        TestServer server = new TestServer(plugins, TestServer.config(enabled, consumptionRate, true));
        server.run("Steve op");
        return server;
    }

    @Test
    void rocketLaunchesAndUsesUpOne(@TempDir Path plugins) throws Exception {
        // At rate 1.0, each use in these tests takes a rocket.
        TestServer server = start(plugins, true, 1.0);
        assertEquals(USED_UP, server.run("Steve use FIREWORK_ROCKET 16"));
    }

    @Test
    void noRocketUsedUpInCreativeOrAtRateZero(@TempDir Path plugins) throws Exception {
        // The two servers here use separate subfolders, so each reads and writes its own
        // config.yml.
        TestServer server = start(plugins.resolve("creative"), true, 1.0);
        // Creative mode still launches the player but leaves the stack untouched.
        server.run("Steve /gm 1");
        assertEquals(LAUNCH, server.run("Steve use FIREWORK_ROCKET 16"));
        assertEquals(LAUNCH, start(plugins.resolve("rate0"), true, 0.0).run("Steve use FIREWORK_ROCKET 16"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void customrocketOffAndOnIsSavedAndReadBack(@TempDir Path plugins) throws Exception {
        TestServer server = start(plugins, true, 1.0);
        // With no argument, /customrocket only reports the caller's current state.
        assertEquals("[Steve] " + PREFIX + "Custom rocket behaviour is currently enabled!\n", server.run("Steve /customrocket"));
        assertEquals("[Steve] " + PREFIX + "The custom behaviour of Rockets is now disabled!\n", server.run("Steve /customrocket off"));
        // A personal opt-out is saved under disabled_for, keyed by player name with false as the
        // value.
        Map<String, Object> firework = (Map<String, Object>) ((Map<String, Object>) server.config().get("Config")).get("custom_firework");
        assertEquals(Map.of("Steve", false), firework.get("disabled_for"));
        // An empty string means the use printed nothing, so Steve was not launched.
        assertEquals("", server.run("Steve use FIREWORK_ROCKET 16"));
        // The status message tells a personal opt-out apart from the global flag.
        assertEquals("[Steve] " + PREFIX + "Custom rocket behaviour is enabled globally but disabled for you!\n", server.run("Steve /customrocket"));
        assertEquals("[Steve] " + PREFIX + "The custom behaviour of Rockets is now enabled!\n", server.run("Steve /customrocket on"));
        assertEquals(USED_UP, server.run("Steve use FIREWORK_ROCKET 16"));
    }

    @Test
    void sneakingOtherItemsAndOtherPlayersSettingLaunchNothing(@TempDir Path plugins) throws Exception {
        TestServer server = start(plugins, true, 1.0);
        assertEquals("", server.run("Steve use STICK 1"));
        // Sneaking is set directly on Steve's player object between console lines. While it is
        // set, no launch happens.
        server.console.server().getPlayer("Steve").setSneaking(true);
        assertEquals("", server.run("Steve use FIREWORK_ROCKET 16"));
        // Alex's opt-out must not affect Steve, whose launch and consumption come back once he
        // stops sneaking.
        server.run("Alex op", "Alex /customrocket off");
        server.console.server().getPlayer("Steve").setSneaking(false);
        assertEquals(USED_UP, server.run("Steve use FIREWORK_ROCKET 16"));
    }

    @Test
    void globalFlagOffLaunchesNothing(@TempDir Path plugins) throws Exception {
        TestServer server = start(plugins, false, 1.0);
        // With the global flag off, the status points at the plugin config.
        assertEquals("[Steve] " + PREFIX + "Custom rocket behaviour is globally disabled in the Plugin config!\n", server.run("Steve /customrocket"));
        assertEquals("", server.run("Steve use FIREWORK_ROCKET 16"));
    }
}
