package com.drabevia.sdk.mduisdk;

/**
 * Process-wide flags of the SDK set while it runs.
 */
public final class AppConfig2 {
    private AppConfig2() {
    }

    /** Set once the X5 core download has been asked for in this process. */
    public static boolean x5InitStarted;
}
