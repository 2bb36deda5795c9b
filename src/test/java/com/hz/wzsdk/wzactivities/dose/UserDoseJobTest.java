package com.hz.wzsdk.wzactivities.dose;

import com.hz.wzsdk.wzactivities.ActJobs;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * User dose (OPEN_VIDEO_ACTIVITIE): a treasure hunt is a reward video of its type; the report pays the type's
 * amount, the dialog shows it, and the type counts one more of today's; right after, the type waits for the video
 * cool-down.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDoseJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aHuntPaysAfterItsVideoAndCountsToday() {
        ActJobs app = ActJobs.open(backend.server, "天天看新闻");
        app.await("0/20", 5000);
        double cashBefore = app.user().cash;

        app.d.tap("看视频寻宝");
        app.watchRewardVideo();
        app.awaitCalls("/ad/api/wz/videoActivity/v2/reward", 1, 5000);
        assertEquals("the video was watched to its end", 1,
                backend.server.calls("/ad/api/wz/videoActivity/v2/reward").get(0).integer("rewardBeh", 0));
        assertTrue("paid", app.d.waitFor(() -> app.user().cash > cashBefore + 0.01, 5000));
        assertTrue(app.d.waitFor(() -> app.showsIn("tv_look_get_money", "0.02"), 5000));
        app.d.tap("tv_get_money");
        app.await("1/20", 5000);

        // the cool-down: a second hunt right after opens no video
        app.d.tap("看视频寻宝");
        app.d.waitMs(1000);
        assertFalse("no video", app.d.top().getClass().getSimpleName().equals("AdStandInActivity"));
        assertEquals(1, app.calls("/ad/api/wz/videoActivity/v2/reward"));
    }
}
