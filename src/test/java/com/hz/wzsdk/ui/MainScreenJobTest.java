package com.hz.wzsdk.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

/** The main screen a new user reaches: the invite page, notice and tips once, the home's entries, each tab's own data. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest extends UiJobs {

    @Test
    public void mainScreenShowsTabsAndLoadsHomeData() {
        AppDriver d = UiJobs.toMainKeepingDialogs();
        // A newcomer's first visit opens the invite page once, over the main screen, the operator's notice over it.
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("tv_invite_newer_rewards") && d.shows("平台公告"), 15000));
        d.tap("btn_close");
        d.back();
        // Back on the home page the anti-fraud tips pop up; "got it" closes them.
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("防骗提醒"), 10000));
        d.tap("tv_yes");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.dialog() == null && d.shows("main_nav_view")
                && !d.shows("tv_invite_newer_rewards"), 5000));
        assertTrue("the home page asks for its entries", UiJobs.called(d, backend, "/app/api/wz/enter/list", 10000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("天天赚钱"), 15000));

        d.tap("nav_wz_earn");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/app/api/wz/task/v2/list", 10000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("看一个视频"), 15000));
        d.tap("nav_wz_invite");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/app/api/wz/activity/invite/cfg", 15000));
        d.tap("nav_wz_mine");
        // The user's id from the backend's answer.
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("tv_mine_withdraw")
                && UiJobs.text(d, "tv_mine_user_id").length() > "ID：".length(), 15000));
    }
}
