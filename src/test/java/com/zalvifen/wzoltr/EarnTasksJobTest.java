package com.zalvifen.wzoltr;

import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * The earn tab's tasks: each daily task opens the page its name promises ("分享给好友": the share sheet, whose share
 * to WeChat offers the share's bonus; "阅读5分钟": the novels); achievements show.
 */
@RunWith(RobolectricTestRunner.class)
public class EarnTasksJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void readingTaskOpensTheNovelsAndAchievementsShow() {
        AppDriver d = AppDriver.toMainScreen();
        d.tap("nav_wz_earn");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("阅读5分钟") && d.shows("累计签到3天"), 15000));
        // the rows' buttons in screen order: the sign-in task's, then the daily tasks' (video, share, reading)
        d.install("com.tencent.mm");
        d.tap("去完成#3");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("微信") && d.shows("取消"), 15000));
        // the sheet's ad loads into a slot as wide as the sheet, with the ad's height
        assertTrue(d.dump(), d.waitFor(() -> d.shows("ad_container") && d.find("ad_container").getHeight() > 0, 15000));
        d.tap("微信");
        assertTrue(d.dump(), d.waitFor(() -> "com.tencent.mm".equals(d.openedApp), 15000));
        d.waitMs(6000);
        d.back();
        // the share's bonus is offered and paid
        assertTrue(d.dump(), d.waitFor(() -> d.shows("分享奖励") && d.shows("立即领取"), 15000));
        d.tap("立即领取");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("分享奖励 +100金币"), 15000));
        d.tap("去完成#4");
        assertTrue("the novels open", d.waitFor(() -> d.wasStarted("NovelHomeActivity"), 15000));
    }
}
