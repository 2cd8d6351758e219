// Stand-in for Bukkit's JavaPlugin; the stand-in server calls init before onEnable; not the real API.
package org.bukkit.plugin.java;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private final LifecycleEventManager<Plugin> lifecycleManager = new LifecycleEventManager<>();
    private Server server;
    private Logger logger;
    private File configFile;
    private FileConfiguration config;

    public final void init(Server server, Logger logger, File dataFolder) {
        this.server = server;
        this.logger = logger;
        this.configFile = new File(dataFolder, "config.yml");
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    public LifecycleEventManager<Plugin> getLifecycleManager() {
        return lifecycleManager;
    }

    private InputStream bundledConfig() {
        return getClass().getClassLoader().getResourceAsStream("config.yml");
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /** Reads config.yml from the data folder, with the bundled config.yml as its defaults. */
    @Override
    public void reloadConfig() {
        try {
            InputStream file = configFile.exists() ? Files.newInputStream(configFile.toPath()) : null;
            config = new FileConfiguration(FileConfiguration.read(file), FileConfiguration.read(bundledConfig()));
        } catch (IOException e) {
            // A read failure throws here, unlike Bukkit, which logs it and goes on with an empty
            // config.
            throw new IllegalStateException("Could not load " + configFile, e);
        }
    }

    /** Copies the bundled config.yml into the data folder when no file is there yet. */
    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        try (InputStream in = bundledConfig()) {
            Files.createDirectories(configFile.getParentFile().toPath());
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            logger.severe("Could not save config.yml to " + configFile + ": " + e);
        }
    }

    @Override
    public void saveConfig() {
        try {
            getConfig().save(configFile.toPath());
        } catch (IOException e) {
            logger.severe("Could not save config to " + configFile + ": " + e);
        }
    }
}
