package elledex.ejm.utils.actionbar;

import elledex.ejm.EasyJoinMessages;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ActionBar {

    /**
     * The client hides an action bar after about two seconds, so it is sent again every 40 ticks
     * until duration ticks have passed.
     */
    public void sendActionBar(final Player player, final String text, int duration, EasyJoinMessages plugin) {
        Runnable send = () -> player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(text));
        send.run();
        for (int tick = 40; tick < duration; tick += 40) {
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, send, tick);
        }
    }
}
