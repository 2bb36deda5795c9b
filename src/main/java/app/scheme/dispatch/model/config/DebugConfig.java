package app.scheme.dispatch.model.config;

import app.config.ConfigStore;

/**
 * Debug switch of the scheme routes that open activities.
 */
public final class DebugConfig {

    public static final boolean debug = ConfigStore.debugEnabled;

    private DebugConfig() {
    }
}
