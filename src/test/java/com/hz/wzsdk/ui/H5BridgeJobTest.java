package com.hz.wzsdk.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

/**
 * The home's introduction tab: the backend's H5 page in the app's web view, whose links reach the app's pages through
 * the page's bridge ("android").
 */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeJobTest extends UiJobs {

    @Test
    public void introductionLinksOpenTheAppsPages() {
        AppDriver d = UiJobs.toMain();
        d.tap("介绍");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("去提现"), 15000));
        d.tap("去提现");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/app/api/wz/app/withdraw/cfg", 15000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("tv_withdrawal_submit"), 15000));
    }
}
