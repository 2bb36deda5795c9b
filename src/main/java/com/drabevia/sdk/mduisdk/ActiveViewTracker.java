package com.drabevia.sdk.mduisdk;

/**
 * Process-wide state of the task hall: how many hall pages are open, whether one is active, and
 * whether a CPA offer is being monitored.
 */
public final class ActiveViewTracker {
    private ActiveViewTracker() {
    }

    public static int activeCount;
    public static boolean isActive;
    public static boolean tracking;

    /** A hall page was opened. */
    public static void onPageOpened() {
        activeCount++;
        isActive = true;
    }
}
