package elledex.ejm.utils;

import elledex.ejm.EasyJoinMessages;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file in the plugin's data folder, written from the shipped copy when it is missing.
 */
public class Files extends YamlConfiguration {
    private final File file;

    public Files(EasyJoinMessages plugin, String name) {
        this.file = new File(plugin.getDataFolder(), name);
        plugin.saveResource(name, false);
        reload();
    }

    public void reload() {
        try {
            load(file);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }
}
