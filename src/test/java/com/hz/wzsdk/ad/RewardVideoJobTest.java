package com.hz.wzsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.wzsdk.core.bll.quick.QuickManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubs.run.AppDriver;
import stubs.sdk.ad.AdStandIn;
import stubs.server.Call;
import stubs.server.TestServer;

/**
 * Job 1, rewarded video for a reward, as a task's "watch video" button starts it once the app has started: the reward
 * video stand-in is shown, watched to its end and closed, and the operation reports its reward; the watched video's
 * eCPM goes to the backend. The loop of the dynamic config (two reward videos, then a full-screen video) goes on with
 * the full-screen video stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoJobTest {

    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void watchVideoShowsTheStandInAdAndRewardsAfterItsFullPlay() {
        AppDriver d = AdAppStart.started(backend);
        AdAppStart.Events events = new AdAppStart.Events();
        QuickManager.INSTANCE.start(d.top(), AdAppStart.nativePage(), "OPERATE_WATCH_VIDEO", "", events, QuickManager.JUMP_TO_NORMAL, "");
        assertTrue("the reward video is shown", d.waitFor(() -> d.shows("Reward video ad stand-in"), 20000));
        // the backend's anti-fraud answer bans no network (QuickAdProcessor), so the waterfall's first network fills
        assertTrue(d.shows("Reward video ad stand-in (Pangle)"));
        d.waitMs(AdStandIn.PLAY_MS);
        d.tap("Close");
        assertTrue(d.waitFor(() -> events.list.contains("reward true"), 5000));
        assertEquals(Arrays.asList("shown", "complete", "success", "reward true"), events.list);
        List<Call> ecpm = backend.server.calls("/ad/api/wz/kankan/check");
        assertEquals("the watched video's eCPM is reported once", 1, ecpm.size());
        assertEquals(30.0, ecpm.get(0).dbl("ecpm", 0), 0.001);

        // the loop's second reward video (left early), then its full-screen video, watched for the reward
        events.list.clear();
        QuickManager.INSTANCE.start(d.top(), AdAppStart.nativePage(), "OPERATE_WATCH_VIDEO", "", events, QuickManager.JUMP_TO_NORMAL, "");
        assertTrue(d.waitFor(() -> d.shows("Reward video ad stand-in"), 20000));
        d.tap("Skip");
        assertTrue(d.waitFor(() -> events.list.contains("fail 暂无奖励！"), 5000));
        events.list.clear();
        d.waitMs(2000); // a loading dialog is shown at most once per 1.5 s (QuickAdProcessor)
        QuickManager.INSTANCE.start(d.top(), AdAppStart.nativePage(), "OPERATE_WATCH_VIDEO", "", events, QuickManager.JUMP_TO_NORMAL, "");
        assertTrue("the full-screen video follows", d.waitFor(() -> d.shows("Interstitial ad stand-in"), 20000));
        d.waitMs(AdStandIn.PLAY_MS);
        d.tap("Close");
        assertTrue(d.waitFor(() -> events.list.contains("success"), 5000));
    }
}
