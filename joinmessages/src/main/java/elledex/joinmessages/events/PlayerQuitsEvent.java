/*
 * Listens for players leaving and swaps the default quit line for a broadcast built from the
 * plugin's data file. It chooses the entries the same way the join listener does. Each chosen text
 * has its placeholders filled for the leaving player and its colors translated before it is sent
 * to everyone online.
 */
package elledex.joinmessages.events;

import elledex.joinmessages.Files;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Operators always get OpPlayer.announce-quit. Other players get every Messages entry whose
 * permission they hold, or the default quit message when they hold none.
 */
public class PlayerQuitsEvent implements Listener {

    /**
     * Turns & codes into the color codes that chat renders, for example "&aBye" shows as green
     * "Bye".
     */
    private String color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    @EventHandler
    public void PlayerQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        if (p.isOp()) {

            {
                // The default quit line is cleared first, so only the custom broadcast appears.
                e.setQuitMessage(null);
                String quit = Files.getData().getString("OpPlayer.announce-quit");
                // Placeholders are filled before colors are translated, so & codes returned by a
                // placeholder are colored too.
                quit = PlaceholderAPI.setPlaceholders(e.getPlayer(), quit);
                Bukkit.broadcastMessage(color(quit));
            }
        } else {
            // Only the top-level keys under Messages are read, and each entry the player matches
            // sends its own broadcast.
            for (String jm : Files.getData().getConfigurationSection("Messages").getKeys(false)) {
                String permission = Files.getData().getString("Messages." + jm + ".permission");
                if (p.hasPermission(permission)) {
                    e.setQuitMessage(null);
                    String quit = Files.getData().getString("Messages." + jm + ".announce-quit");
                    quit = PlaceholderAPI.setPlaceholders(e.getPlayer(), quit);
                    Bukkit.broadcastMessage(color(quit));
                }
            }

        }
    }
}
