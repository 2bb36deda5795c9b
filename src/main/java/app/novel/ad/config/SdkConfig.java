package app.novel.ad.config;

import app.novel.init.AppInitializer;

/**
 * Settings the novel SDK's start hands to its ad and tracking parts.
 */
public final class SdkConfig {
    public static AppInitializer appInitializer;
    public static boolean trackingEnabled;

    private SdkConfig() {
    }
}
