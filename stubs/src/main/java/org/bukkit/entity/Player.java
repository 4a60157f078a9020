/*
 * Output goes to standard output, and the op and played-before flags are fixed at construction.
 */
package org.bukkit.entity;

import java.util.Set;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

/** Stand-in for Bukkit's Player: prints each title, action bar and sound it receives. */
public class Player extends CommandSender implements OfflinePlayer {
    private final boolean playedBefore;
    private final boolean op;

    public Player(String name, boolean playedBefore, boolean op, Set<String> permissions) {
        super(name, op ? null : permissions);
        this.playedBefore = playedBefore;
        this.op = op;
    }

    @Override
    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public boolean isOp() {
        return op;
    }

    /**
     * A fresh default Location on each call, not the player's position as in Bukkit.
     */
    public Location getLocation() {
        return new Location();
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        System.out.println(getName() + " title: " + title + " | " + subtitle + " | " + fadeIn + " " + stay + " " + fadeOut);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println(getName() + " sound: " + sound + " " + volume + " " + pitch);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            String kind = position == ChatMessageType.ACTION_BAR ? " actionbar: " : " message: ";
            System.out.println(getName() + kind + BaseComponent.toPlainText(components));
        }
    }
}
