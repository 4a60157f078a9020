/*
 * Handles the /ejm command for senders holding joinmessages.admin: no arguments prints help, a
 * single "reload" argument reloads config.yml through the shared FilesManager, and every other
 * path ends by sending the version line.
 */
package elledex.ejm.Commands;

import elledex.ejm.EasyJoinMessages;
import elledex.ejm.utils.Files;
import elledex.ejm.utils.FilesManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ejmCMD implements CommandExecutor {
    private EasyJoinMessages plugin;
    private FilesManager filesManager;

    /**
     * Translates '&' colour codes into section-sign codes, so "&aHi" is sent as green text.
     */
    private String color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);

    }
    public ejmCMD(EasyJoinMessages plugin,FilesManager filesManager) {
        this.filesManager = filesManager;
        this.plugin = plugin;
    }

    private void help(CommandSender sender) {
        sender.sendMessage(color("&6&l&oEasyJoin&e&l&oMessages &fVersion &f&o"+ plugin.getDescription().getVersion() +"&r&f by Author"));
        sender.sendMessage(color("&f - /ejm reload"));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Senders without the permission skip all branches and only get the version line below.
        if (sender.hasPermission("joinmessages.admin")) {
            if (args.length == 0) {
                help(sender);
                return true;
            } else if (args.length == 1) {
                if (args[0].equalsIgnoreCase("reload")) {
                    Files config = filesManager.getConfig();
                    config.reload();
                    sender.sendMessage(color("&aConfiguration reloaded."));
                    return true;
                }
            } else {
                // With two or more arguments, help is printed and control still falls through to
                // the version line.
                help(sender);
            }
        }
        sender.sendMessage(color("&6&l&oEasyJoin&e&l&oMessages &fVersion &f&o"+ plugin.getDescription().getVersion() +"&r&f by Author"));
        return true;
    }
}
