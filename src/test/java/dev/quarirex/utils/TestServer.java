package dev.quarirex.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

import standin.Console;

/**
 * Starts the stand-in server with this plugin, as the README's start command does, and records
 * what its console prints.
 */
final class TestServer {
    final Console console;
    final Path configFile;
    final String log;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    /** config, when not null, is written to the data folder's config.yml before the plugin loads. */
    TestServer(Path pluginsFolder, String config) throws Exception {
        // The folder name has to match the plugin name, which the server uses for the data folder.
        configFile = pluginsFolder.resolve("MobisUtils").resolve("config.yml");
        if (config != null) {
            Files.createDirectories(configFile.getParent());
            Files.writeString(configFile, config);
        }
        console = new Console(new PrintStream(output, true, StandardCharsets.UTF_8));
        console.server().load(getClass().getClassLoader(), pluginsFolder.toFile());
        // Taking the output here leaves log with only what loading printed, and leaves the buffer
        // empty for the first run.
        log = run();
    }

    /** Hands the lines to the console and returns what they printed. */
    String run(String... lines) {
        for (String line : lines) console.handle(line);
        String printed = output.toString(StandardCharsets.UTF_8);
        // The buffer is emptied after each call, so every result holds only that call's lines.
        output.reset();
        return printed;
    }

    Map<String, Object> config() throws IOException {
        return new Yaml().load(Files.readString(configFile));
    }

    static String config(boolean firework, double consumptionRate, boolean deathMessage) {
        return "Config:\n  custom_firework:\n    enabled: %s\n    consumption_rate: %s\n  custom_deathmessage:\n    enabled: %s\n"
                .formatted(firework, consumptionRate, deathMessage);
    }
}
