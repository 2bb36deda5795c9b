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
 * Job 1, rewarded video for a reward, behind the earn tab's daily task "看一个视频": its "去完成" shows the reward video
 * stand-in, watched to its end and closed; the watched video's eCPM goes to the backend and the daily task is reported
 * done. The dynamic config's loop (two reward videos, then a full-screen video) goes on behind the more page's
 * "看视频赚": a second reward video, then the full-screen video.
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

        // the loop's second reward video, from the more page's "看视频赚", then its full-screen video
        d.tap("nav_wz_home");
        MorePage.open(d);
        MorePage.tap(d, "看视频赚");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("Reward video ad stand-in"), 20000));
        d.waitMs(AdStandIn.PLAY_MS);
        d.tap("Close");
        assertTrue(d.waitFor(() -> backend.server.calls("/ad/api/wz/kankan/check").size() == 2, 15000));
        d.waitMs(2000); // a loading dialog is shown at most once per 1.5 s (QuickAdProcessor)
        MorePage.tap(d, "看视频赚");
        assertTrue("the full-screen video follows: " + d.dump(), d.waitFor(() -> d.shows("Interstitial ad stand-in"), 20000));
        d.waitMs(AdStandIn.PLAY_MS);
        d.tap("Close");
        assertTrue(d.waitFor(() -> !d.shows("Interstitial ad stand-in"), 5000));
    }
}
