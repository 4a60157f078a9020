/*
 * Replaces the server's join broadcast with configurable text from data.yml, picked by the same
 * three categories as the join sound. A first join suppresses the default message, raises the
 * PlayerCount total in config.yml, and broadcasts FirstJoin.announce-join with %count% filled in.
 * A returning operator gets the OpPlayer announcement plus optional private MOTD lines. Other
 * players get the same output for each Messages entry whose permission they hold. Each text passes
 * through PlaceholderAPI and then color translation. Titles appear only when config.title is true
 * in config.yml.
 */
package elledex.joinmessages.events;

import com.connorlinfoot.titleapi.TitleAPI;

import elledex.joinmessages.Files;
import elledex.joinmessages.Main;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinsEVENT implements Listener {

    private Main plugin;

    public PlayerJoinsEVENT() {
        plugin = Main.getInstance();
    }

    /**
     * Turns & color codes into section-sign codes, so "&aHi" shows as green "Hi".
     */
    private String color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    @EventHandler
    public void PlayerJoin(PlayerJoinEvent e) {


        Player p = e.getPlayer();

        if (!p.hasPlayedBefore()) {
            // A null join message suppresses the default join broadcast.
            e.setJoinMessage(null);
            // Count of players who have joined for the first time
            int i = plugin.getConfig().getInt("PlayerCount");
            // Example: a stored PlayerCount of 41 becomes 42, and it is saved at once so the total
            // survives a restart.
            i++;
            plugin.getConfig().set("PlayerCount", i);
            plugin.saveConfig();
            String join = Files.getData().getString("FirstJoin.announce-join");
            join = PlaceholderAPI.setPlaceholders(e.getPlayer(), join);
            // %count% is replaced after PlaceholderAPI runs and before colors are applied, so the
            // 42nd new player's announcement shows 42.
            Bukkit.broadcastMessage(color(join.replace("%count%", String.valueOf(i))));
            if (plugin.getConfig().getBoolean("config.title")) {
                String title = Files.getData().getString("FirstJoin.title-options.title");
                String subtitle = Files.getData().getString("FirstJoin.title-options.subtitle");
                title = PlaceholderAPI.setPlaceholders(e.getPlayer(), title);
                subtitle = PlaceholderAPI.setPlaceholders(e.getPlayer(), subtitle);
                {
                    // Fade-in and fade-out are fixed at 5, and the stay time comes from the time
                    // key.
                    TitleAPI.sendTitle(p, 5, Files.getData().getInt("FirstJoin.title-options.time"), 5, color(title.replace("%count%", String.valueOf(i))), color(subtitle.replace("%count%", String.valueOf(i))));
                }
            }
        } else {
            if (p.isOp()) {
                {
                    // For operators the default message is always suppressed, even when the
                    // configured announcement is only colored text.
                    e.setJoinMessage(null);
                    String join = Files.getData().getString("OpPlayer.announce-join");
                    join = PlaceholderAPI.setPlaceholders(e.getPlayer(), join);
                    Bukkit.broadcastMessage(color(join));
                }

                if (Files.getData().getBoolean("OpPlayer.motd")) {
                    // MOTD lines go only to the joining player, not to the whole server.
                    for (String message : Files.getData().getStringList("OpPlayer.motd-lines")) {
                        message = PlaceholderAPI.setPlaceholders(e.getPlayer(), message);
                        p.sendMessage(color(message));
                    }
                }
                // The switch is read from config.yml, while the title text comes from data.yml.
                if (plugin.getConfig().getBoolean("config.title")) {
                    String title = Files.getData().getString("OpPlayer.title-options.title");
                    String subtitle = Files.getData().getString("OpPlayer.title-options.subtitle");
                    title = PlaceholderAPI.setPlaceholders(e.getPlayer(), title);
                    subtitle = PlaceholderAPI.setPlaceholders(e.getPlayer(), subtitle);
                    {
                        TitleAPI.sendTitle(p, 5, Files.getData().getInt("OpPlayer.title-options.time"), 5, color(title), color(subtitle));
                    }
                }
            } else {
                // Every matching entry fires, so a player who holds several entries' permissions
                // causes several broadcasts, MOTDs and titles, in key order.
                for (String jm : Files.getData().getConfigurationSection("Messages").getKeys(false)) {
                    String permission = Files.getData().getString("Messages." + jm + ".permission");
                    if (p.hasPermission(permission)) {
                        // The default message is suppressed only once some entry matches, so a
                        // player who matches none still gets the server's usual join message.
                        e.setJoinMessage(null);
                        String join = Files.getData().getString("Messages." + jm + ".announce-join");
                        join = PlaceholderAPI.setPlaceholders(e.getPlayer(), join);
                        Bukkit.broadcastMessage(color(join));
                        if (Files.getData().getBoolean("Messages." + jm + ".motd")) {
                            for (String message : Files.getData().getStringList("Messages." + jm + ".motd-lines")) {
                                message = PlaceholderAPI.setPlaceholders(e.getPlayer(), message);
                                p.sendMessage(color(message));
                            }
                        }
                        if (plugin.getConfig().getBoolean("config.title")) {
                            String title = Files.getData().getString("Messages." + jm + ".title-options.title");
                            String subtitle = Files.getData().getString("Messages." + jm + ".title-options.subtitle");
                            title = PlaceholderAPI.setPlaceholders(e.getPlayer(), title);
                            subtitle = PlaceholderAPI.setPlaceholders(e.getPlayer(), subtitle);
                            {
                                TitleAPI.sendTitle(p, 5, Files.getData().getInt("Messages." + jm + ".title-options.time"), 5, color(title), color(subtitle));
                            }
                        }
                    }
                }
            }

        }
    }
}
