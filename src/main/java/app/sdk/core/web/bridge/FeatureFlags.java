package app.sdk.core.web.bridge;

import app.config.ConfigStore;

public abstract class FeatureFlags {
    /**
     * Fixed when the class initializes.
     */
    public static final boolean debug = ConfigStore.debug;
}
