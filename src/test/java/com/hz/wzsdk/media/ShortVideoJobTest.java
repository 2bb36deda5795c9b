package com.hz.wzsdk.media;

import com.zalvifen.wzoltr.MorePage;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The short videos ("小视频" on the more page, VideoFragment): the page shows the content stream the dynamic
 * config picks (Baidu's), and after the config's reward interval (30 s) the timed reward pops up over it with its
 * reward; the claim is credited by the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void theShortVideosShowAndTheirTimedRewardIsClaimed() {
        AppDriver d = AppDriver.toMainScreen();
        MorePage.open(d);
        MorePage.tap(d, "小视频");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("短视频赚") && d.shows("Baidu content stand-in"), 15000));

        assertTrue("the timed reward: " + d.dump(), d.waitFor(() -> d.dialog() != null
                && d.dialog().getClass().getSimpleName().equals("BonusTimerDialog") && d.shows("50金币"), 45000));
        d.tap("rl_button");
        assertTrue(d.waitFor(() -> !backend.server.calls("/app/api/wz/app/value/get-reward").isEmpty(), 15000));
        assertEquals("videoSecond#1", backend.server.calls("/app/api/wz/app/value/get-reward").get(0).str("rewardSign"));
        assertTrue(d.waitFor(() -> d.dialog() == null && d.shows("50金币"), 15000)); // the reward's toast
    }
}
