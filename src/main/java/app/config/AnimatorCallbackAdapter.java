/*
 * Preference config tied to the store named "default", shared through DefaultHolder; the
 * constructor ignores its marker argument.
 */
package app.config;

import app.core.common.prefs.base.PreferenceConfig;

public final class AnimatorCallbackAdapter extends PreferenceConfig {
    public AnimatorCallbackAdapter(DefaultConfigMarker marker) {
        super("default");
    }

    public static AnimatorCallbackAdapter getInstance() {
        return DefaultHolder.INSTANCE;
    }


}
