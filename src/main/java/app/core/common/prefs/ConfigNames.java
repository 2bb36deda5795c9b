package app.core.common.prefs;

/** Names of the novel's preference files: a config key gets the novel's own prefix. */
public class ConfigNames {

    public static String getConfigName(String key) {
        return "novel_" + key;
    }
}
