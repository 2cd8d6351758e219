// Stand-in for Bukkit's PluginManager: calls each @EventHandler method whose parameter takes the event; not the real API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private record Registration(Listener listener, Plugin plugin) {
    }

    private final List<Registration> registrations = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        registrations.add(new Registration(listener, plugin));
    }

    public void callEvent(Object event) {
        for (Registration registration : registrations) {
            // Only public methods are scanned, so private handlers never run, unlike Bukkit, which
            // also scans declared ones.
            for (Method method : registration.listener().getClass().getMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1) continue;
                if (!method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.invoke(registration.listener(), event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    registration.plugin().getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + method, e);
                }
            }
        }
    }
}
