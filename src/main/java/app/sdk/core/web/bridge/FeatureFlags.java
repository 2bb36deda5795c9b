package app.sdk.core.web.bridge;

import app.config.ConfigStore;

public abstract class FeatureFlags {
    /**
     * Fixed when the class initializes.
     */
    public static final boolean debug = ConfigStore.debug;

    /** The same flag under the name the web view helpers read. */
    public static final boolean DEBUG = debug;
}
