/*
 * Plays a join sound to the joining player only, picked by category. A first join uses
 * FirstJoin.sound, a returning operator uses OpPlayer.sound, and anyone else gets the sound of
 * each Messages entry whose permission they hold. The configured name goes through Sound.valueOf,
 * and any exception, such as an unknown or missing name, is caught and logged with the configured
 * value, so the rest of the join is not disrupted.
 */
package elledex.joinmessages.events;

import elledex.joinmessages.Files;
import elledex.joinmessages.Main;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlaySoundJoin implements Listener {
    /**
     * This is static, so each new instance overwrites it with the same singleton.
     */
    private static Main plugin;

    public PlaySoundJoin() {
        plugin = Main.getInstance();
    }

    @EventHandler
    public void PlaySound(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        if (p.hasPlayedBefore()) {
            if (p.isOp()) {
                try {
                    // The sound plays at the player's own location with volume 1 and pitch 8.0.
                    p.playSound(p.getLocation(), Sound.valueOf(Files.getData().getString("OpPlayer.sound")), 1F, 8.0F);
                } catch (Exception es) {
                    plugin.getLogger().info("Error with sound " + Files.getData().getString("OpPlayer.sound"));
                }
            } else {
                // Every matching entry plays, so a player who holds two entries' permissions hears
                // two sounds, in the section's key order.
                for (String jm : Files.getData().getConfigurationSection("Messages").getKeys(false)) {
                    String permission = Files.getData().getString("Messages." + jm + ".permission");
                    if (p.hasPermission(permission)) {
                        try {
                            p.playSound(p.getLocation(), Sound.valueOf(Files.getData().getString("Messages." + jm + ".sound")), 1F, 8.0F);
                        } catch (Exception es) {
                            plugin.getLogger().info("Error with sound " + Files.getData().getString("Messages." + jm + ".sound"));
                        }
                    }
                }
            }
        } else {
            try {
                p.playSound(p.getLocation(), Sound.valueOf(Files.getData().getString("FirstJoin.sound")), 1F, 8.0F);
            } catch (Exception es) {
                plugin.getLogger().info("Error with sound " + Files.getData().getString("FirstJoin.sound"));
            }
        }

    }
}
