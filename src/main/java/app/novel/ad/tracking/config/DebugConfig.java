package app.novel.ad.tracking.config;

/**
 * Debug switch of the novel SDK's data checks; off in this release build.
 */
public final class DebugConfig {
    public static final boolean DEBUG = app.novel.ad.BuildConfig.debug;
    public static final boolean debug = DEBUG;

    private DebugConfig() {
    }
}
