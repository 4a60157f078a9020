package fr.xephi.authme.events;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

/** Stand-in for AuthMe's RegisterEvent: a player has registered. */
public class RegisterEvent extends PlayerEvent {
    public RegisterEvent(Player player) {
        super(player);
    }
}
