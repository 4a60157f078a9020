/*
 * Unlike Bukkit's Server interface, this class also loads the plug-ins and plays console lines
 * itself: a join fires the join event and then broadcasts whatever join message the listeners
 * left, and a quit does the same with the quit message.
 */
package org.bukkit;

import fr.xephi.authme.events.LoginEvent;
import fr.xephi.authme.events.RegisterEvent;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for a Minecraft server: loads plug-in jars, then plays the console lines of the README
 * (joins, quits, AuthMe logins, commands) and prints what is broadcast and what each player receives.
 */
public class Server {
    private final String version;
    private final PluginManager pluginManager;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, OfflinePlayer> known = new LinkedHashMap<>();
    private final Map<String, Player> online = new HashMap<>();
    private final CommandSender console = new CommandSender("console", null);

    public Server(File folder, String version) {
        this.version = version;
        pluginManager = new PluginManager(new File(folder, "plugins"));
        Bukkit.setServer(this);
    }

    /** A server in folder with the plug-ins given, enabled in order: "AuthMe" for that plug-in, else a jar or class folder. */
    public static Server start(File folder, String version, String... plugins) throws Exception {
        Server server = new Server(folder, version);
        for (String plugin : plugins) {
            server.pluginManager.enablePlugin(plugin.equals("AuthMe") ? () -> "AuthMe" : server.pluginManager.loadPlugin(new File(plugin)));
        }
        return server;
    }

    public static void main(String[] args) throws Exception {
        Server server = start(new File("."), System.getProperty("mc.version", "1.16.5"), args);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            Scanner in = new Scanner(System.in, "UTF-8");
            while (in.hasNextLine()) {
                lines.add(in.nextLine());
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        String line;
        do {
            line = lines.poll(50, TimeUnit.MILLISECONDS);
            server.scheduler.runDueTasks();
        } while (line == null || server.handle(line));
    }

    /** Plays one console line; false once the server has stopped. */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        String name = words.length > 1 ? words[1] : "";
        Player player = online.get(name);
        if (player == null && words[0].matches("quit|login|register|cmd") && !name.equals("console")) {
            System.out.println(name + " is not online");
            return true;
        }
        switch (words[0]) {
            case "join":
                Set<String> permissions = new HashSet<>(Arrays.asList(words).subList(Math.min(2, words.length), words.length));
                player = new Player(name, known.containsKey(name), permissions.remove("op"), permissions);
                known.put(name, player);
                online.put(name, player);
                PlayerJoinEvent join = new PlayerJoinEvent(player, name + " joined the game");
                pluginManager.callEvent(join);
                if (join.getJoinMessage() != null) {
                    broadcastMessage(join.getJoinMessage());
                }
                break;
            case "quit":
                // The player leaves the online map before the quit event fires, whereas Bukkit
                // still lists a quitting player during that event.
                online.remove(name);
                PlayerQuitEvent quit = new PlayerQuitEvent(player, name + " left the game");
                pluginManager.callEvent(quit);
                if (quit.getQuitMessage() != null) {
                    broadcastMessage(quit.getQuitMessage());
                }
                break;
            case "login":
                pluginManager.callEvent(new LoginEvent(player));
                break;
            case "register":
                pluginManager.callEvent(new RegisterEvent(player));
                break;
            case "cmd":
                PluginCommand command = getPluginCommand(words.length > 2 ? words[2] : "");
                if (command == null) {
                    System.out.println("Unknown command");
                } else {
                    command.execute(player == null ? console : player, words[2], Arrays.copyOfRange(words, 3, words.length));
                }
                break;
            case "stop":
                pluginManager.disablePlugins();
                return false;
            default:
                System.out.println("Unknown line: " + line);
        }
        return true;
    }

    public PluginCommand getPluginCommand(String name) {
        for (Plugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = plugin instanceof JavaPlugin ? ((JavaPlugin) plugin).getCommand(name) : null;
            if (command != null) {
                return command;
            }
        }
        return null;
    }

    public String getVersion() {
        return version;
    }

    public OfflinePlayer[] getOfflinePlayers() {
        return known.values().toArray(new OfflinePlayer[0]);
    }

    /**
     * Unlike Bukkit, which counts only players holding bukkit.broadcast.user, this prints the line
     * and returns the number of online players.
     */
    public int broadcastMessage(String message) {
        System.out.println("broadcast: " + message);
        return online.size();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
