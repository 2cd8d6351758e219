// Stand-in for Bukkit's FileConfiguration: YAML through SnakeYAML, with the bundled file as its
// defaults; options() hands back the configuration itself; not the real API.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
    /**
     * Reads never fall back to these, unlike Bukkit; only copyDefaults uses them.
     */
    private final Map<String, Object> defaults;

    public FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
        super(values);
        this.defaults = defaults;
    }

    /** Reads a YAML mapping; no stream or an empty one gives an empty map. */
    public static Map<String, Object> read(InputStream in) throws IOException {
        if (in == null) return new LinkedHashMap<>();
        try (in) {
            Map<String, Object> map = new Yaml().load(in);
            return map == null ? new LinkedHashMap<>() : map;
        }
    }

    public FileConfiguration options() {
        return this;
    }

    /** With true, copies the default keys that the loaded config lacks into it. */
    public FileConfiguration copyDefaults(boolean copyDefaults) {
        if (copyDefaults) merge(defaults, values);
        return this;
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> from, Map<String, Object> into) {
        from.forEach((key, value) -> {
            if (!into.containsKey(key)) into.put(key, value);
            else if (value instanceof Map && into.get(key) instanceof Map) merge((Map<String, Object>) value, (Map<String, Object>) into.get(key));
        });
    }

    public void save(Path file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.createDirectories(file.getParent());
        try (Writer writer = Files.newBufferedWriter(file)) {
            new Yaml(options).dump(values, writer);
        }
    }
}
