package fr.xephi.authme.events;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

/** Stand-in for AuthMe's LoginEvent: a player has logged in. */
public class LoginEvent extends PlayerEvent {
    public LoginEvent(Player player) {
        super(player);
    }
}
