/*
 * Answers the joinmessages command: an admin with no arguments gets the version line and the
 * reload hint, and an admin's reload reads data.yml and then the plugin config again. Every other
 * case, an admin's other argument included, falls through to the version line, and every path
 * returns true, so Bukkit never shows the plugin.yml usage text.
 */
package elledex.joinmessages.commands;

import elledex.joinmessages.Files;
import elledex.joinmessages.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class jmCMD implements CommandExecutor {

    private String color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    /**
     * Read from the plugin description on each call, so version 1.0 in plugin.yml shows as Version
     * 1.0.
     */
    private String version() {
        return color("&6&l&oJoinMessages &fVersion &f&o" + Main.getInstance().getDescription().getVersion() + "&r&f by Author");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only holders of joinmessages.admin get help or reload; everyone else gets the version line.
        if (sender.hasPermission("joinmessages.admin")) {
            if (args.length == 0) {
                sender.sendMessage(version());
                sender.sendMessage(color("&f - /joinmessages reload"));
                return true;
            } else if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
                Files.reloadData();
                Main.getInstance().reloadConfig();
                sender.sendMessage(color("&aConfiguration reloaded."));
                return true;
            }
        }
        sender.sendMessage(version());
        return true;
    }
}
