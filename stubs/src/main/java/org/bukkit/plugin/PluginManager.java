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
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Plugin> owners = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
        owners.add(plugin);
    }

    public void callEvent(Object event) {
        for (int i = 0; i < listeners.size(); i++) {
            for (Method method : listeners.get(i).getClass().getMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1) continue;
                if (!method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.invoke(listeners.get(i), event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    owners.get(i).getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + method, e);
                }
            }
        }
    }
}
