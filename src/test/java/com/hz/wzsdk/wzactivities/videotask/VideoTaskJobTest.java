package com.hz.wzsdk.wzactivities.videotask;

import com.hz.wzsdk.wzactivities.ActJobs;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;

/**
 * The video task (OPEN_CPL_LOOK_GIFT_EARN): the page shows today's progress from the backend; a reward video
 * watched to its end is paid and counted; right after it the cool-down refuses the next video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTaskJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aWatchedVideoIsPaidAndCountedThenTheCoolDownRefusesTheNext() {
        ActJobs app = ActJobs.open(backend.server, "国民益起来");
        app.await("今日进度 0/5", 5000);
        double cashBefore = app.user().cash;

        app.d.tap("tv_watch");
        app.watchRewardVideo();
        app.awaitCalls("/app/api/wz/cplVideo/reward", 1, 5000);
        assertEquals(cashBefore + 0.20, app.user().cash, 0.0001);
        app.await("今日进度 1/5", 5000);

        app.d.waitMs(1000);
        app.d.tap("tv_watch");
        assertEquals("视频冷却中，请稍后再来", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.calls("/app/api/wz/cplVideo/reward"));
    }
}
