package app.novel.sdk.common;

import android.util.Log;

/**
 * Trace lines of the novel SDK (tag, then the pieces of the message), written to the debug log.
 */
public final class NovelTrace {
    private NovelTrace() {
    }

    public static void log(String tag, String... parts) {
        if (bridge.impl.NovelSdk.DEBUG) {
            Log.d(tag, String.join(" ", parts));
        }
    }
}
