package com.hz.wzsdk.wzactivities.kanjia;

import com.hz.wzsdk.wzactivities.ActJobs;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Kanjia (OPEN_KANJIA_KING): the backend's check (errCode "0000") lets the user cut; a cut is a reward video,
 * its report cuts a share off the target into the user's withdrawable amount, and the next cut waits for the video
 * cool-down.
 */
@RunWith(RobolectricTestRunner.class)
public class KanJiaJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aCutAfterItsVideoCountsTowardsTheTarget() {
        ActJobs app = ActJobs.open(backend.server, "砍价高手");
        app.awaitCalls("/app/api/cutDown/check", 1, 5000);
        app.await("iv_fragment_kanjia_cutbtn", 5000);
        assertFalse("the day is open", app.d.shows("明日再来"));

        app.d.tap("iv_fragment_kanjia_cutbtn");
        app.watchRewardVideo();
        app.awaitCalls("/app/api/cutDown/reward", 1, 5000);
        assertEquals("the video was watched to its end", 1,
                backend.server.calls("/app/api/cutDown/reward").get(0).integer("rewardBeh", 0));
        assertEquals("砍价成功", waitToast(app));
        // the cut is withdrawable early, and the next cut waits
        app.await("ll_fragment_kanjia_before_withdrawal", 5000);
        app.await("秒再砍", 5000);
        assertFalse(app.d.shows("iv_fragment_kanjia_cutbtn"));
    }

    private static String waitToast(ActJobs app) {
        app.d.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }
}
