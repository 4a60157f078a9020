package org.bukkit.plugin;

/** Stand-in for Bukkit's Plugin: a named plug-in on the server. */
public interface Plugin {
    String getName();
}
