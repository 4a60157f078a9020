/*
 * Holds the config.yml wrapper; setup must run before getConfig, which otherwise returns null.
 */
package elledex.ejm.utils;

import elledex.ejm.EasyJoinMessages;

public class FilesManager {

    private Files config;
    private EasyJoinMessages plugin;

    public FilesManager(EasyJoinMessages plugin) {
        this.plugin =plugin;
    }

    /**
     * Calling again replaces the wrapper.
     */
    public void setup() {
        config = new Files(plugin, "config.yml");
    }

    public Files getConfig() {
        return config;
    }

}
