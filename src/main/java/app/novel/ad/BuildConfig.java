package app.novel.ad;

/**
 * Build flags of the novel SDK: a release build, so debugging and tracking logs are off.
 */
public final class BuildConfig {
    public static final boolean debug = false;
    public static final boolean trackingEnabled = false;

    private BuildConfig() {
    }

    public static final class ConfigStore {
        public static final boolean debug = BuildConfig.debug;
        /** The novel SDK's features are switched on in this build. */
        public static final boolean enabled = true;

        private ConfigStore() {
        }
    }

    /** NovelUtils under the name some callers reach it by. */
    public static class NovelUtils extends app.novel.util.NovelUtils {
    }

    /** The tracking args of an ad stat report. */
    public static class AdStatParams {
        public static String buildParams(boolean legal) {
            return app.novel.util.NovelUtils.createTrackingArgs(legal);
        }
    }


}
