/*
 * On each join, picks one of three config sections and fires every effect from it: FirstJoin for
 * players who have never played, OpPlayer for operators, otherwise each Messages entry whose
 * permission the player holds. For a chosen section the vanilla join message is cleared and
 * replaced by the section's broadcast, then title, chat lines, action bar and sound go to the
 * joining player. Methods reads the shared config afresh each time.
 */
package elledex.ejm.Listeners;

import elledex.ejm.EasyJoinMessages;
import elledex.ejm.utils.Files;
import elledex.ejm.utils.FilesManager;
import elledex.ejm.utils.Methods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEVENT implements Listener {
    private final EasyJoinMessages plugin;
    private final FilesManager filesManager;


    public JoinEVENT(final EasyJoinMessages plugin, FilesManager filesManager) {
        this.filesManager = filesManager;
        this.plugin = plugin;
    }

        @EventHandler
        public void playerJoin(PlayerJoinEvent event) {
        Methods methods = new Methods(plugin,filesManager);
        final Files config = filesManager.getConfig();
        Player eventPlayer = event.getPlayer();

        // The first-join check comes before the operator check, so an operator's very first join
        // uses FirstJoin.
        if (!eventPlayer.hasPlayedBefore()) {
            event.setJoinMessage(null);
            methods.sendJoinAnnounce(eventPlayer, "FirstJoin");
            methods.sendTitle(eventPlayer, "FirstJoin");
            methods.sendMotd(eventPlayer, "FirstJoin");
            methods.sendActionbar(eventPlayer, "FirstJoin");
            methods.sendSound(eventPlayer, "FirstJoin");
        } else {

            if (eventPlayer.isOp()) {
                event.setJoinMessage(null);
                methods.sendJoinAnnounce(eventPlayer, "OpPlayer");
                methods.sendTitle(eventPlayer, "OpPlayer");
                methods.sendMotd(eventPlayer, "OpPlayer");
                methods.sendActionbar(eventPlayer, "OpPlayer");
                methods.sendSound(eventPlayer, "OpPlayer");
            } else {
                // Every matching entry fires, so overlapping permissions produce several
                // broadcasts and titles in a row.
                for (String message: config.getConfigurationSection("Messages").getKeys(false)) {
                    if (eventPlayer.hasPermission(config.getString("Messages." + message + ".permission"))) {
                        // Cleared only on a match; with no matching entry the default join line
                        // stays.
                        event.setJoinMessage(null);
                        methods.sendJoinAnnounce(eventPlayer, "Messages." + message);
                        methods.sendTitle(eventPlayer, "Messages." + message);
                        methods.sendMotd(eventPlayer, "Messages." + message);
                        methods.sendActionbar(eventPlayer, "Messages." + message);
                        methods.sendSound(eventPlayer, "Messages." + message);
                    }
                }
            }

        }
    }
}
