/*
 * Checks death handling end to end through TestServer, with console lines driving deaths and
 * /lastdeath calls. Each test starts from a fresh plugins folder, makes Steve and Alex operators,
 * and puts Steve at 10 70 -5 with level 30. The exact printed output and the lastdeath record
 * saved in config.yml are then compared with expected strings.
 */
package dev.quarirex.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.quarirex.utils.listeners.PlayerDeathMessage;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeathMessageTest {
    private TestServer server;

    @BeforeEach
    void start(@TempDir Path plugins) throws Exception {
        // A null config writes no config.yml first, so the plugin starts from its own defaults,
        // with the death message switched on.
        server = new TestServer(plugins, null);
        // Each string is one console line, a player name then an action. tp and xp set the
        // position and level that the later death reports.
        server.run("Steve op", "Alex op", "Steve tp 10 70 -5", "Steve xp 30");
    }

    @Test
    void deathIsBroadcastAndStored() throws Exception {
        // %1$s takes each receiver's tag, so the same three lines are expected once per online
        // player, Steve first and then Alex, in join order.
        String report = "%1$s Steve died\n%1$s [Location]   X:10 Y:70 Z:-5 \n%1$s [EXP] EXP-Level: 30lvl -> 7lvl\n";
        // run returns only what the die line printed, because setup already drained the buffer.
        assertEquals(report.formatted("[Steve]") + report.formatted("[Alex]"), server.run("Steve die"));
        assertEquals(Map.of("World", "world", "X", 10, "Y", 70, "Z", -5, "Cause", "Steve died", "BeforeLevel", 30, "DroppedLevel", 7),
                ((Map<?, ?>) server.config().get("lastdeath")).get("Steve"));
    }

    @Test
    void lastdeathReadsTheRecordBack() {
        // Before any death is stored, /ld answers with a notice instead of a record.
        assertEquals("[Alex] [Mobi's Utils] The Location of your last Death has not been saved yet.\n", server.run("Alex /ld"));
        server.run("Steve die");
        // Read back, the location line ends with the world name, and the reader also hears a horse
        // death sound. /lastdeath and /ld print the same thing.
        String record = "[Steve] Steve died\n[Steve] [Location]   X:10 Y:70 Z:-5 (world)\n[Steve] [EXP] EXP-Level: 30lvl -> 7lvl\n* Steve hears ENTITY_HORSE_DEATH\n";
        assertEquals(record + record, server.run("Steve /lastdeath", "Steve /ld"));
        // Given a name, the record goes to the caller, and Alex hears the sound.
        assertEquals(record.replace("[Steve]", "[Alex]").replace("* Steve", "* Alex"), server.run("Alex /ld Steve"));
        // A second death replaces the stored record.
        server.run("Steve tp 3 64 3", "Steve xp 2", "Steve die");
        assertEquals("[Steve] Steve died\n[Steve] [Location]   X:3 Y:64 Z:3 (world)\n[Steve] [EXP] EXP-Level: 2lvl -> 1lvl\n* Steve hears ENTITY_HORSE_DEATH\n",
                server.run("Steve /ld"));
    }

    @Test
    void levelsAndExperienceConvertBothWays() {
        for (int level : new int[] {0, 2, 16, 20, 31, 40}) {
            assertEquals(level, PlayerDeathMessage.expToLvl(PlayerDeathMessage.lvlToExp(level)), "level " + level);
        }
        // The fractional results must equal these double literals exactly.
        assertEquals(7.4, PlayerDeathMessage.expToLvl(100));
        assertEquals(1.7, PlayerDeathMessage.expToLvl(14));
    }
}
