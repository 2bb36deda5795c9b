package com.hz.wzsdk.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.StartRoutes;

/** Update check from the settings page (mine tab, 设置, version row): up to date, then a newer version offered. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckJobTest extends UiJobs {

    @Test
    public void checkForUpdate() {
        AppDriver d = UiJobs.toMain();
        UiJobs.mine(d, "tv_mine_setting");
        d.waitMs(1100);
        d.tap("rl_version");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("当前已是最新版本"), 10000));
        d.tap("rl_close");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.dialog() == null, 3000));

        StartRoutes.StartState start = backend.server.state("spine", StartRoutes.StartState.class);
        start.latestVersionCode = 36000;
        start.latestVersionName = "3.6.0.0";
        start.updateDesc = "修复提现记录显示问题";
        d.waitMs(1100);
        d.tap("rl_version");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("V3.5.2.0-V3.6.0.0") && d.shows("修复提现记录显示问题"), 10000));
        d.tap("tv_left_gray");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.dialog() == null, 3000));
    }
}
