/*
 * Replaces the vanilla quit message with a configured broadcast: the OpPlayer section for
 * operators, otherwise each Messages entry whose permission the leaving player holds. Only the
 * announce.quit text is used; no title, sound or other effect is sent on quit.
 */
package elledex.ejm.Listeners;

import elledex.ejm.EasyJoinMessages;
import elledex.ejm.utils.Files;
import elledex.ejm.utils.FilesManager;
import elledex.ejm.utils.Methods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitEVENT implements Listener {
    private FilesManager filesManager;
    private EasyJoinMessages plugin;
    public QuitEVENT(final EasyJoinMessages plugin, FilesManager filesManager) {
        this.plugin = plugin;
        this.filesManager = filesManager;
    }
        @EventHandler
        public void playerQuits(PlayerQuitEvent event) {
        Files config = filesManager.getConfig();
        Player eventPlayer = event.getPlayer();
        Methods methods = new Methods(plugin,filesManager);

            if (eventPlayer.isOp()) {
                event.setQuitMessage(null);
                methods.sendQuitAnnounce(eventPlayer, "OpPlayer");
            }else {
                // A player matching no entry keeps the default quit line; one matching several
                // entries triggers one broadcast per match.
                for (String message: config.getConfigurationSection("Messages").getKeys(false)) {
                    if (eventPlayer.hasPermission(config.getString("Messages." + message + ".permission"))) {
                        event.setQuitMessage(null);
                        methods.sendQuitAnnounce(eventPlayer, "Messages." + message);
                    }
                }
            }

        }
}
