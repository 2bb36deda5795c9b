package sdk.base.lib.config;

import bridge.impl.NovelSdk;

/**
 * The novel part's build switches.
 */
public class NovelConfig {
    /** Debug build of the novel part. */
    public static final boolean DEBUG = NovelSdk.DEBUG;

    /** Whether the novel part runs in its debug mode (extra checks and logs). */
    public static boolean isEnabled() {
        return DEBUG;
    }
}
