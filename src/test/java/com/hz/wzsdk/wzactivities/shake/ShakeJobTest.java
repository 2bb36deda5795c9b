package com.hz.wzsdk.wzactivities.shake;

import com.hz.wzsdk.wzactivities.ActJobs;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Call;
import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;

/**
 * Shake (OPEN_SHAKE_ACT): the page shows today's shakes left; a shake is checked with the backend, paid
 * after a reward video watched to its end, and counted off today's shakes.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aShakePaysAfterTheVideoAndCountsOffTodaysShakes() {
        ActJobs app = ActJobs.open(backend.server, "摇一摇");
        app.await("今日还可摇10次", 5000);

        app.d.tap("rl_shake");
        app.awaitCalls("/app/api/yao/check", 1, 5000);
        // the shake opens a red packet that a video opens
        app.await("看视频开红包", 5000);
        app.d.tap("tv_shake_open");
        app.watchRewardVideo();
        app.awaitCalls("/app/api/yao/reward", 1, 5000);
        Call reward = backend.server.calls("/app/api/yao/reward").get(0);
        assertEquals("the video was watched to its end", 1, reward.integer("rewardBeh", 0));
        app.await("今日还可摇9次", 5000);
    }
}
