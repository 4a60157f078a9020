package com.connorlinfoot.titleapi;

import org.bukkit.entity.Player;

/** Stand-in for TitleAPI: shows the title through the player. */
public class TitleAPI {
    public static void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title, String subtitle) {
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }
}
