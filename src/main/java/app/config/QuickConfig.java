/*
 * Preference config whose store name ConfigNames derives from "app_quick_config", shared through
 * QuickConfigHolder; the marker argument is unused.
 */
package app.config;

import app.core.common.prefs.ConfigNames;
import app.core.common.prefs.base.PreferenceConfig;

public class QuickConfig extends PreferenceConfig {
    public QuickConfig(QuickConfigMarker marker) {
        super(ConfigNames.getConfigName("app_quick_config"));
    }

    public static QuickConfig getInstance() {
        return QuickConfigHolder.INSTANCE;
    }


}
