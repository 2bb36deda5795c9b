package com.hz.wzsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvifen.wzoltr.MorePage;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.sdk.ad.AdStandIn;
import stubs.server.TestServer;

/**
 * Rewarded video for a reward, behind the earn tab's daily task "看一个视频": its "去完成" shows the reward video
 * stand-in, watched to its end and closed; the watched video's eCPM goes to the backend and the daily task is reported
 * done. The dynamic config's loop (two reward videos, then a full-screen video) goes on behind the next video a user
 * is paid for, 摇一摇's red packet: a second reward video, then the full-screen video.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void watchVideoShowsTheStandInAdAndRewardsAfterItsFullPlay() {
        AppDriver d = AdAppStart.home();
        d.tap("nav_wz_earn");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("看一个视频"), 15000));
        d.tap("去完成#2");
        assertTrue("the reward video is shown: " + d.dump(), d.waitFor(() -> d.shows("Reward video ad stand-in"), 20000));
        // the backend's anti-fraud answer bans no network (QuickAdProcessor), so the waterfall's first network fills
        assertTrue(d.shows("Reward video ad stand-in (Pangle)"));
        d.waitMs(AdStandIn.PLAY_MS);
        d.tap("Close");
        assertTrue(d.waitFor(() -> backend.server.calls("/ad/api/wz/kankan/check").size() == 1, 15000));
        assertEquals("the watched video's eCPM", 30.0, backend.server.calls("/ad/api/wz/kankan/check").get(0).dbl("ecpm", 0), 0.001);
        assertTrue("the daily task is done: " + d.dump(), d.waitFor(() -> d.shows("已完成"), 15000));
        assertTrue(backend.server.calls("/app/api/wz/task/report").stream().anyMatch(c -> "DAILY_WATCH_VIDEO".equals(c.str("taskKey"))));

        // the loop's second reward video, opening 摇一摇's red packet, then its full-screen video
        d.tap("nav_wz_home");
        MorePage.open(d);
        MorePage.tap(d, "摇一摇");
        for (int video = 1; video <= 2; video++) {
            assertTrue(d.dump(), d.waitFor(() -> d.shows("rl_shake"), 15000));
            d.waitMs(400); // a user's next tap comes later than QuickManager's 300 ms double-tap guard
            d.tap("rl_shake");
            assertTrue(d.dump(), d.waitFor(() -> d.shows("看视频开红包"), 15000));
            d.tap("看视频开红包");
            String shown = video == 1 ? "Reward video ad stand-in" : "Interstitial ad stand-in";
            assertTrue(shown + ": " + d.dump(), d.waitFor(() -> d.shows(shown), 20000));
            d.waitMs(AdStandIn.PLAY_MS);
            d.tap("Close");
            assertTrue(d.waitFor(() -> !d.shows(shown), 5000));
            if (video == 1) {
                assertTrue(d.waitFor(() -> backend.server.calls("/ad/api/wz/kankan/check").size() == 2, 15000));
                assertTrue("the red packet is paid", d.waitFor(() -> backend.server.calls("/app/api/yao/reward").size() == 1
                        && !d.shows("看视频开红包"), 15000));
            }
        }
    }
}
