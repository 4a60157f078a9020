/*
 * Turns one config section, such as FirstJoin, OpPlayer or Messages.vip, into player-facing
 * output. Each send method looks up its own sub-key (title, motd, sound, actionbar, announce.join,
 * announce.quit) and does nothing when that key is absent, so a section may define any subset.
 * Chat and broadcast text passes through PlaceholderAPI and then applyColor.
 */
package elledex.ejm.utils;

import elledex.ejm.EasyJoinMessages;
import elledex.ejm.utils.actionbar.ActionBar;
import elledex.ejm.utils.title.Title;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Methods {
    private final EasyJoinMessages plugin;
    private final FilesManager filesManager;

    public Methods(final EasyJoinMessages plugin, FilesManager filesManager) {
        this.plugin = plugin;
        this.filesManager = filesManager;
    }

    public void sendTitle(Player player, String section) {
        Files config = filesManager.getConfig();
        if (config.contains(section + ".title")) {
            // The value is split on ';' into title, subtitle, fade-in, stay and fade-out ticks; on
            // a 1.16 server "&aHi %count%;&7Welcome;10;70;20" with 42 known players shows "Hi 42".
            // Fewer than five parts or a non-number throws, and nothing catches it here.
            String[] values = PlaceholderAPI.setPlaceholders(player, config.getString(section + ".title")).split(";");
            // %count% is the number of offline players the server knows of, which includes
            // everyone who has ever joined.
            int players = Bukkit.getOfflinePlayers().length;
            // Only a version string containing 1.16 uses the built-in Bukkit title with colours
            // and %count%; other versions pass the raw split parts to Title.
            if (Bukkit.getVersion().contains("1.16")) {
                player.sendTitle(applyColor(values[0].replaceAll("%count%", Integer.toString(players))),
                        applyColor(values[1].replaceAll("%count%", Integer.toString(players))),
                        Integer.parseInt(values[2]),
                        Integer.parseInt(values[3]),
                        Integer.parseInt(values[4]));
            } else {
                Title send = new Title();
                send.sendTitle(player, Integer.parseInt(values[2]), Integer.parseInt(values[3]), Integer.parseInt(values[4]), values[0], values[1]);
            }
        }
    }

    public void sendMotd(Player player, String section) {
        Files config = filesManager.getConfig();
        if (config.contains(section + ".motd")) {
            for (String motd: config.getStringList(section + ".motd")) {
                motd = PlaceholderAPI.setPlaceholders(player, motd);
                player.sendMessage(applyColor(motd));
            }

        }
    }

    public void sendSound(Player player, String section) {
        Files config = filesManager.getConfig();
        if (config.contains(section + ".sound")) {
            // Expects "SOUND;volume;pitch", e.g. "ENTITY_PLAYER_LEVELUP;1;1"; an unknown name, bad
            // number or missing part is caught and logged instead of breaking the join.
            String[] values = config.getString(section + ".sound").split(";");
            try {
            player.playSound(player.getLocation(), Sound.valueOf(values[0]), Float.parseFloat(values[1]), Float.parseFloat(values[2]));
            } catch (Exception es) {
            plugin.getLogger().info("Error with sound " + config.getString(section + ".sound"));
            }
        }
    }

    public void sendActionbar(Player player, String section) {
        Files config = filesManager.getConfig();
        if (config.contains(section + ".actionbar")) {
            // Expects "text;number"; the text is coloured but not placeholder-expanded, and the
            // number is handed to ActionBar with the plugin.
            String[] values = config.getString(section + ".actionbar").split(";");
            ActionBar send = new ActionBar();
            send.sendActionBar(player, applyColor(values[0]), Integer.parseInt(values[1]), plugin);
        }
    }

    public void sendJoinAnnounce(Player player, String section) {
        Files config = filesManager.getConfig();
        if (config.contains(section + ".announce.join")) {
            // Only the FirstJoin section gets %count% replaced in its join broadcast.
            if (section.equals("FirstJoin")) {
                int players = Bukkit.getOfflinePlayers().length;
                String joinmessage = PlaceholderAPI.setPlaceholders(player, config.getString("FirstJoin.announce.join"));
                Bukkit.broadcastMessage(applyColor(joinmessage.replace("%count%", Integer.toString(players))));
            } else {
                String joinmessage = PlaceholderAPI.setPlaceholders(player, config.getString(section + ".announce.join"));
                Bukkit.broadcastMessage(applyColor(joinmessage));
            }
        }
    }

    public void sendQuitAnnounce(Player player, String section) {
        Files config = filesManager.getConfig();
        if (config.contains(section + ".announce.quit")) {
            String quitmessage = PlaceholderAPI.setPlaceholders(player, config.getString(section + ".announce.quit"));
            Bukkit.broadcastMessage(applyColor(quitmessage));
        }
    }

    /**
     * Hex handling depends on the version string containing 1.16; other versions translate only
     * '&' codes.
     */
    public static String applyColor(String message) {
        if (Bukkit.getVersion().contains("1.16")) {
        // Replace #RRGGBB hex codes with their chat colour before translating '&' codes
        Pattern hexPattern = Pattern.compile("#[a-fA-F0-9]{6}");
        Matcher matcher = hexPattern.matcher(message);
            while (matcher.find()) {
                String color = message.substring(matcher.start(), matcher.end());
                message = message.replace(color, ChatColor.of(color) + "");
                // The matcher is rebuilt because replace rewrote every copy of that hex code, so
                // the old matcher's string is stale; e.g. "#ff0000A #ff0000B" is fully converted
                // after one pass.
                matcher = hexPattern.matcher(message);
            }
        }
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
