/*
 * Copies ConfigStore.enabled at class load, before the static block calls AppUtils2.init.
 */
package model;

import app.config.ConfigStore;
import app.base.AppUtils2;

public abstract class ModelGate {
    public static boolean enabled = ConfigStore.enabled;

    static {
        AppUtils2.init();
    }
}
