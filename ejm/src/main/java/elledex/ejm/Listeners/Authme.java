/*
 * Hooks AuthMe events so the personal join effects wait until a player authenticates. A login
 * sends title, chat lines, action bar and sound from the OpPlayer section for operators, or from
 * every Messages entry whose permission the player holds; a registration sends the FirstJoin
 * effects. The Bukkit join event meanwhile only swaps the vanilla join message for the configured
 * broadcast. Each handler builds a fresh Methods over the shared FilesManager, so a reload takes
 * effect on the next event.
 */
package elledex.ejm.Listeners;

import elledex.ejm.EasyJoinMessages;
import elledex.ejm.utils.Files;
import elledex.ejm.utils.FilesManager;
import elledex.ejm.utils.Methods;

import fr.xephi.authme.events.LoginEvent;
import fr.xephi.authme.events.RegisterEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Authme implements Listener {
    private final EasyJoinMessages plugin;
    private final FilesManager filesManager;

    public Authme(final EasyJoinMessages plugin, FilesManager filesManager) {
        this.filesManager = filesManager;
        this.plugin = plugin;
    }


    @EventHandler
    public void onPlayerLogin(LoginEvent event) {
        final Player player = event.getPlayer();
        Methods methods = new Methods(plugin,filesManager);
        Files config = filesManager.getConfig();

        if (player.isOp()) {
            methods.sendTitle(player, "OpPlayer");
            methods.sendMotd(player, "OpPlayer");
            methods.sendActionbar(player, "OpPlayer");
            methods.sendSound(player, "OpPlayer");
        } else {
            // Keys are iterated in config order and are not exclusive: a player holding two entry
            // permissions, say vip and mvp, receives both sets of effects.
            for (String message: config.getConfigurationSection("Messages").getKeys(false)) {
                if (player.hasPermission(config.getString("Messages." + message + ".permission"))) {
                    methods.sendTitle(player, "Messages." + message);
                    methods.sendMotd(player, "Messages." + message);
                    methods.sendActionbar(player, "Messages." + message);
                    methods.sendSound(player, "Messages." + message);
                }
            }
        }
    }
    @EventHandler
    public void onPlayerRegister(RegisterEvent event) {
        Methods methods = new Methods(plugin,filesManager);
        final Player player = event.getPlayer();
        methods.sendTitle(player, "FirstJoin");
        methods.sendMotd(player, "FirstJoin");
        methods.sendActionbar(player, "FirstJoin");
        methods.sendSound(player, "FirstJoin");
    }
    @EventHandler
    public void onPlayerJoinAuthme(PlayerJoinEvent event) {
        Methods methods = new Methods(plugin,filesManager);
        Files config = filesManager.getConfig();
        final Player player = event.getPlayer();
            // First-time players get only the FirstJoin announcement here; their title and other
            // effects come from onPlayerRegister.
            if (!player.hasPlayedBefore()) {
                event.setJoinMessage(null);
                methods.sendJoinAnnounce(player, "FirstJoin");
            } else {
                if (player.isOp()) {
                    event.setJoinMessage(null);
                    methods.sendJoinAnnounce(player, "OpPlayer");
                } else {
                    for (String message: config.getConfigurationSection("Messages").getKeys(false)) {
                        if (player.hasPermission(config.getString("Messages." + message + ".permission"))) {
                            // The vanilla message is cleared only when some entry matches, so a
                            // player without any entry permission keeps the default join line.
                            event.setJoinMessage(null);
                            methods.sendJoinAnnounce(player, "Messages." + message);
                        }
                    }
                }
            }
        }
    }
