package app.scheme.dispatch.util;

import app.config.ConfigStore;

/**
 * Debug switch of the scheme dispatch.
 */
public final class DispatchConfig {

    public static final boolean DEBUG = ConfigStore.debugEnabled;

    private DispatchConfig() {
    }
}
