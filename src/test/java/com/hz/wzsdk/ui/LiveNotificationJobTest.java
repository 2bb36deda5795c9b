package com.hz.wzsdk.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

/** The persistent notification: the balance after the start, updated when the user's info is fetched again. */
@RunWith(RobolectricTestRunner.class)
public class LiveNotificationJobTest extends UiJobs {

    @Test
    public void notificationShowsTheBalance() {
        AppDriver d = UiJobs.toMain();
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("余额 0.00 元 · 金币 0"), 15000));

        String userId = backend.server.core().users.keySet().iterator().next();
        backend.server.addCash(userId, 1.5, "test earnings");
        backend.server.addGold(userId, 300, "test earnings");
        d.tap("nav_wz_mine");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("余额 1.50 元 · 金币 300"), 15000));
    }
}
