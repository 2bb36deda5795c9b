/*
 * Interns ConfigKey objects by string so that equal keys share one instance. The static map only
 * grows.
 */
package app.reader.guide;

import java.util.HashMap;

public abstract class StringKeyPool {
    public static HashMap<String, ConfigKey> pool = new HashMap<String, ConfigKey>();

    public static ConfigKey of(String key) {
        ConfigKey configKey = pool.get(key);
        if (configKey == null) {
            configKey = new ConfigKey(key);
            pool.put(key, configKey);
        }

        return configKey;
    }
}
