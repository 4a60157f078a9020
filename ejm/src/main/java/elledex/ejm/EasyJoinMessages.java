package elledex.ejm;

import elledex.ejm.Commands.ejmCMD;
import elledex.ejm.Listeners.Authme;
import elledex.ejm.Listeners.JoinEVENT;
import elledex.ejm.Listeners.QuitEVENT;
import elledex.ejm.utils.FilesManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EasyJoinMessages extends JavaPlugin {

    @Override
    public void onEnable() {
        FilesManager filesManager = new FilesManager(this);
        filesManager.setup();
        getCommand("ejm").setExecutor(new ejmCMD(this, filesManager));
        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new QuitEVENT(this, filesManager), this);
        // With AuthMe the join only broadcasts and the rest waits for the login, so one of the two listens.
        if (pm.isPluginEnabled("AuthMe")) {
            pm.registerEvents(new Authme(this, filesManager), this);
        } else {
            pm.registerEvents(new JoinEVENT(this, filesManager), this);
        }
    }
}
