package com.hz.wzsdk.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

/** The home's 精选推荐 lists the catalogue's apps (as do 推荐应用 and 热门应用); a row tapped opens that app's page. */
@RunWith(RobolectricTestRunner.class)
public class HomeRecommendJobTest extends UiJobs {

    @Test
    public void aRecommendedAppOpensItsPage() {
        AppDriver d = UiJobs.toMain();
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("精选推荐") && d.shows("快乐消消乐#3"), 15000));
        d.waitMs(400);                                     // a user's moment (QuickManager drops a route within 300 ms)
        d.tap("快乐消消乐");                                // 精选推荐's row: the first list of the home
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("应用详情") && d.shows("快乐消消乐，下载试玩即可赚钱"), 15000));
    }
}
