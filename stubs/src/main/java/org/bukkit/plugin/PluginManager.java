/*
 * Plug-ins are enabled in call order, and events reach handlers in registration order, without
 * Bukkit's priorities.
 */
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's PluginManager: loads and enables plug-ins and passes events to their listeners. */
public class PluginManager {
    private final File pluginsFolder;
    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

    public PluginManager(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    /** Reads plugin.yml from the jar (or class folder) and creates its main class in a loader of its own. */
    public Plugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(stream);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(description, loader, new File(pluginsFolder, description.getName()));
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        if (plugin instanceof JavaPlugin) {
            ((JavaPlugin) plugin).onEnable();
        }
        plugins.add(plugin);
    }

    public void disablePlugins() {
        for (Plugin plugin : plugins) {
            if (plugin instanceof JavaPlugin) {
                ((JavaPlugin) plugin).onDisable();
            }
        }
        // Handlers stay registered after disabling, unlike Bukkit.
        plugins.clear();
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public boolean isPluginEnabled(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The plugin argument is ignored, and only public methods count, unlike Bukkit, which also
     * takes declared non-public handlers.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new AbstractMap.SimpleEntry<>(listener, method));
            }
        }
    }

    /** Calls every handler whose parameter takes the event; a handler's failure is printed and the rest go on. */
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    Throwable cause = e.getCause() == null ? e : e.getCause();
                    System.out.println("Could not pass " + event.getClass().getSimpleName() + " to "
                            + handler.getKey().getClass().getName() + ": " + cause);
                }
            }
        }
    }
}
