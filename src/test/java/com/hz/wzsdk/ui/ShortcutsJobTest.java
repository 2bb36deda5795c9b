package com.hz.wzsdk.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

/**
 * The launcher shortcuts the app publishes (ShortcutManager2, once the main page's header has the user): each,
 * tapped in the launcher, opens its page: with the app in the background, 待您来赚 the earn tab (followed once: the
 * home tab chosen afterwards stays); after back closed the app, the product's shortcut its 应用详情.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsJobTest extends UiJobs {

    @Test
    public void aShortcutOpensItsPage() {
        AppDriver d = UiJobs.toMain();
        d.tap("nav_wz_mine");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shortcuts().size() >= 2, 15000));

        d.openShortcut("赚钱任务等你来");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("nav_wz_earn") && d.find("nav_wz_earn").isSelected(), 30000));
        d.tap("nav_wz_home");
        d.waitMs(1000);
        d.tap("rl_search");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> !d.shows("nav_wz_home"), 10000));
        d.back();
        d.waitMs(1000);
        assertTrue(UiJobs.why(d, backend), d.find("nav_wz_home").isSelected());

        for (int i = 0; i < 5 && d.top() != null; i++) d.back();
        d.openShortcut("快乐消消乐");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("应用详情") && d.shows("快乐消消乐"), 30000));
    }
}
