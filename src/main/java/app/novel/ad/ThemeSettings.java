/*
 * Starts as ConfigStore's night-mode value, read once at class initialization.
 */
package app.novel.ad;

import app.config.ConfigStore;

public abstract class ThemeSettings {

    /**
     * @see ConfigStore#nightMode
     */
    public static boolean nightMode = ConfigStore.nightMode;
}
