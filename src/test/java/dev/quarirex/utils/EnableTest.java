/*
 * Checks plugin start-up under three config states: no file, both features off, and a file with
 * missing keys. Each test builds its own TestServer. It then compares the start-up log, the
 * config.yml written back, and which command nodes the dispatcher root holds, and uses console
 * lines to show whether the rocket and death behaviour run.
 */
package dev.quarirex.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnableTest {
    /**
     * These commands are expected whatever the feature flags say. lastdeath and ld are checked
     * separately because they follow the death-message flag.
     */
    private static final List<String> COMMANDS = List.of("beacon", "craft", "echest", "heal", "fly", "gm", "rocket", "boost", "jump", "customrocket");

    @Test
    void firstStartWritesConfigAndRegistersEverything(@TempDir Path plugins) throws Exception {
        TestServer server = new TestServer(plugins, null);

        // log holds only what loading printed. Each enabled feature logs an indented line before
        // the active banner, firework first.
        assertEquals("""
                [INFO] [MobisUtils]   Enabled Custom Firework Rocket Behaviour
                [INFO] [MobisUtils]   Enabled Custom DeathMessage
                [INFO] [MobisUtils] --=[ Mobi's Utils is active! ]=--
                """, server.log);
        // A first start writes every default: both features on and a consumption rate of 0.25.
        assertEquals(Map.of("Config", Map.of(
                "custom_firework", Map.of("enabled", true, "consumption_rate", 0.25),
                "custom_deathmessage", Map.of("enabled", true))), server.config());
        // Root children are keyed by literal name, so getChild checks registration without running
        // anything.
        var root = server.console.server().getCommandDispatcher().getRoot();
        for (String command : COMMANDS) assertNotNull(root.getChild(command), command);
        assertNotNull(root.getChild("lastdeath"));
        assertNotNull(root.getChild("ld"));
        // Steve was never made operator here, yet the rocket still launches. Only the first output
        // line is compared.
        assertTrue(server.run("Steve use FIREWORK_ROCKET 1").startsWith("* Steve velocity 0.0, 1.5, 0.0\n"));
        // A new player stands at block 0 64 0 with level 0, and the broadcast location line keeps
        // its trailing space.
        assertEquals("[Steve] Steve died\n[Steve] [Location]   X:0 Y:64 Z:0 \n[Steve] [EXP] EXP-Level: 0lvl -> 0lvl\n", server.run("Steve die"));
    }

    @Test
    void disabledFlagsLeaveListenersAndLastDeathOut(@TempDir Path plugins) throws Exception {
        // Both features are off while the rate stays set.
        TestServer server = new TestServer(plugins, TestServer.config(false, 0.25, false));

        assertEquals("[INFO] [MobisUtils] --=[ Mobi's Utils is active! ]=--\n", server.log);
        var root = server.console.server().getCommandDispatcher().getRoot();
        for (String command : COMMANDS) assertNotNull(root.getChild(command), command);
        assertNull(root.getChild("lastdeath"));
        assertNull(root.getChild("ld"));
        // Only the op line prints, so a rocket use gives no output once the firework flag is off.
        assertEquals("Made Steve a server operator\n", server.run("Steve op", "Steve use FIREWORK_ROCKET 1"));
        // With the death flag off, only the plain death notice appears, with no location or level
        // lines.
        assertEquals("[Steve] Steve died\n", server.run("Steve die"));
        // ld and lastdeath are not registered, so the dispatcher treats them as unknown.
        assertEquals("[Steve] Unknown command: lastdeath\n", server.run("Steve /lastdeath"));
    }

    @Test
    void missingKeysInAnExistingConfigGetTheirDefaults(@TempDir Path plugins) throws Exception {
        // The file sets only custom_firework.enabled. Start-up must keep that value false and add
        // every other default.
        TestServer server = new TestServer(plugins, "Config:\n  custom_firework:\n    enabled: false\n");

        assertEquals("""
                [INFO] [MobisUtils]   Enabled Custom DeathMessage
                [INFO] [MobisUtils] --=[ Mobi's Utils is active! ]=--
                """, server.log);
        assertEquals(Map.of("Config", Map.of(
                "custom_firework", Map.of("enabled", false, "consumption_rate", 0.25),
                "custom_deathmessage", Map.of("enabled", true))), server.config());
    }
}
