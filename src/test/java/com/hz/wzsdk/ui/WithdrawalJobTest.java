package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

/** Withdrawal (mine tab, 提现): the amounts from the backend's config, an application within the balance, its record. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalJobTest extends UiJobs {

    @Test
    public void withdrawalPageShowsAmountsAndApplies() {
        AppDriver d = UiJobs.toMain();
        weChatBoundBefore(backend.server);
        UiJobs.mine(d, "tv_mine_withdraw");
        assertTrue(UiJobs.called(d, backend, "/app/api/wz/app/withdraw/cfg", 15000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("1.0元"), 15000));
        // No cash yet: the backend refuses, the page says the balance is short.
        d.tap("1.0元");
        d.tap("tv_withdrawal_submit");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/user/api/wz/user/withdraw/apply", 10000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.dialog() != null && d.shows("btn_withdrawal_poor_earn_more"), 10000));
        assertEquals(0.0, backend.server.core().users.values().iterator().next().cash, 1e-9);
        UiJobs.closeDialogs(d);

        // With 1.50 yuan earned, 1 yuan goes out and 0.50 stays.
        String userId = backend.server.core().users.keySet().iterator().next();
        backend.server.addCash(userId, 1.5, "test earnings");
        d.back();
        UiJobs.mine(d, "tv_mine_withdraw");
        assertTrue(UiJobs.why(d, backend), UiJobs.showsPastTips(d, "1.50", 15000));
        d.tap("1.0元");
        d.tap("tv_withdrawal_submit");
        assertTrue(d.waitFor(() -> backend.server.calls("/user/api/wz/user/withdraw/apply").size() >= 2, 10000));
        assertEquals(0.5, backend.server.user(userId).cash, 1e-9);
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.dialog() != null, 10000));
        UiJobs.closeDialogs(d);
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("0.50"), 5000));

        // The withdrawal record (the page's top right) lists it, under review.
        d.tap("提现记录");
        assertTrue(UiJobs.called(d, backend, "/user/api/wz/user/withdraw/list", 15000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("审核中"), 15000));
    }
}
