package org.bukkit.event;

/** Stand-in for Bukkit's Event: what the PluginManager hands to @EventHandler methods. */
public abstract class Event {
}
