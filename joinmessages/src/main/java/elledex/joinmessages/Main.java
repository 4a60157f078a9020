/*
 * Serves as the plugin entry point. onEnable stores the singleton, logs a banner with the version,
 * binds the joinmessages command to jmCMD, registers the three listeners, and then creates and
 * loads the data files.
 */
package elledex.joinmessages;

import elledex.joinmessages.commands.jmCMD;
import elledex.joinmessages.events.PlaySoundJoin;
import elledex.joinmessages.events.PlayerJoinsEVENT;
import elledex.joinmessages.events.PlayerQuitsEvent;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main instance;


    @Override
    public void onEnable() {
        // This must come first, because the listener constructors and Files.tryCreation all call
        // getInstance.
        instance = this;
        getLogger().info("-----------------------------");
        getLogger().info("EasyJoinMessages " + instance.getDescription().getVersion() + " enabled");
        getLogger().info("-----------------------------");
        getCommand("joinmessages").setExecutor(new jmCMD());
        registerEvents();
        // This can follow registration because the listeners read Files.getData() only when an
        // event fires.
        Files.tryCreation();
    }

    public void registerEvents() {
        PluginManager pm = Bukkit.getServer().getPluginManager();
        pm.registerEvents(new PlayerJoinsEVENT(), this);
        pm.registerEvents(new PlayerQuitsEvent(), this);
        pm.registerEvents(new PlaySoundJoin(), this);
    }

    public static Main getInstance() {
        return instance;
    }
}
