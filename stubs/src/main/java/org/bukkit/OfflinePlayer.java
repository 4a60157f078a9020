package org.bukkit;

/** Stand-in for Bukkit's OfflinePlayer: a player who has joined at least once. */
public interface OfflinePlayer {
    String getName();

    boolean hasPlayedBefore();
}
