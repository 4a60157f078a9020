/*
 * Keeps the plugin's data.yml in memory as a YAML configuration, next to config.yml in the
 * plugin's data folder. tryCreation must run first: it fixes both file paths, copies the bundled
 * defaults for any file that is absent, and loads data.yml, and until then getData returns null.
 * reloadData reads the file again and save writes it back. A failed read or write prints a stack
 * trace and leaves the in-memory data in place rather than throwing.
 */
package elledex.joinmessages;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Files {
    private static Main plugin;
    private static File datafile;
    private static FileConfiguration data;
    private static File configFile;

    public static FileConfiguration getData() {
        return data;
    }

    public static void reloadData() {
        // A fresh object is used on each reload so that keys deleted from the file do not carry
        // over from the last load.
        data = new YamlConfiguration();
        try {
            data.load(datafile);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    public static void save(String s) {
        // Only the argument "data" causes a write; any other string does nothing.
        if (s.equals("data")) {

            try {
                data.save(datafile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void tryCreation() {
        configFile = new File(Main.getInstance().getDataFolder(), "config.yml");
        datafile = new File(Main.getInstance().getDataFolder(), "data.yml");

        if (!configFile.exists()) {
            // Copies the config.yml bundled in the plugin jar into the data folder.
            Main.getInstance().saveDefaultConfig();
        }

        if (!datafile.exists()) {
            // mkdir creates only the data folder itself, which is enough because data.yml sits
            // directly in it.
            datafile.getParentFile().mkdir();
            // The false argument keeps saveResource from overwriting an existing file.
            Main.getInstance().saveResource("data.yml", false);
        }
        data = new YamlConfiguration();
        try {
            data.load(datafile);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }
}
