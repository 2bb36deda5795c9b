package com.zalvifen.wzoltr;

import stubs.run.AppDriver;

/**
 * The way to any job's entry for the job tests: from the main screen's home, "更多" opens the more page, whose groups
 * list every entry by name (stubs/server/entries.json); {@link #tap} swipes the list up until the entry shows, as a
 * user does, and taps it.
 */
public final class MorePage {

    private MorePage() {
    }

    /** From the home (AppDriver.toMainScreen), the more page open with its first group shown. */
    public static void open(AppDriver d) {
        if (!d.waitFor(() -> d.shows("更多"), 15000)) throw new AssertionError("no 更多 on the home: " + d.dump());
        d.tap("更多");
        if (!d.waitFor(() -> d.shows("tv_group_title"), 15000)) throw new AssertionError("more page empty: " + d.dump());
    }

    /**
     * Taps the more page's entry of this name, swiping the list up until it shows. The app drops a page route that
     * follows the last one within 300 ms (QuickManager.start), so this first lets a user's moment pass.
     */
    public static void tap(AppDriver d, String name) {
        d.waitMs(400);
        // (the list may say it can't scroll on while it lays out the next groups: the user swipes on)
        for (int i = 0; i < 30 && !d.shows(name); i++) d.scroll("rv_quick_more_list");
        d.tap(name);
    }
}
