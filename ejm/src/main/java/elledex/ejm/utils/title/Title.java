/*
 * Sends a title and subtitle with '&' codes turned into section-sign colour codes; the fade-in,
 * stay and fade-out ticks pass straight through.
 */
package elledex.ejm.utils.title;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Title {

    public void sendTitle(Player player, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        player.sendTitle(ChatColor.translateAlternateColorCodes('&', title),
                ChatColor.translateAlternateColorCodes('&', subtitle), fadeIn, stay, fadeOut);
    }
}
