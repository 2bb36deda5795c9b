package com.hz.wzsdk.wzactivities.passbarrier;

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
 * Pass barrier (OPEN_CLEAR_CLASS_ACT): passing a level is a reward video; the ad's record is signed by the
 * backend, the reward claimed with that sign moves the user on a level and pays the level's gold; the next level
 * waits for the video cool-down.
 */
@RunWith(RobolectricTestRunner.class)
public class PassBarrierJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aWatchedVideoPassesTheLevelAndPaysItsGold() {
        ActJobs app = ActJobs.open(backend.server, "赶羊入圈");
        app.awaitCalls("/app/api/wz/activity/checkpoint/cfg", 1, 5000);
        assertTrue(app.d.waitFor(() -> app.showsIn("mtv_pass_barrier_mypro_title", "1"), 5000));
        long goldBefore = app.user().gold;

        app.d.tap("rl_pass_barrier_mypro_gopass");
        app.watchRewardVideo();
        app.awaitCalls("/app/api/wz/activity/checkpoint/reward", 1, 5000);
        assertTrue("the ad was recorded and signed", app.calls("/app/api/wz/activity/checkpoint/record") >= 1);
        assertTrue("the level's gold is paid", app.d.waitFor(() -> app.user().gold > goldBefore, 5000));
        app.await("+50", 5000);
        // the notice's own close (its X) reloads the page: the reload sent with the reward request may have been
        // answered before the reward was
        int cfgCalls = app.calls("/app/api/wz/activity/checkpoint/cfg");
        app.d.tap("iv_base_dialog_close");
        app.awaitCalls("/app/api/wz/activity/checkpoint/cfg", cfgCalls + 1, 5000);
        assertTrue("on to level 2", app.d.waitFor(() -> app.showsIn("mtv_pass_barrier_mypro_title", "2"), 5000));

        // right after, the next level waits for the video cool-down: the button counts down, no video
        app.d.tap("rl_pass_barrier_mypro_gopass");
        assertTrue(app.d.waitFor(() -> app.showsIn("tv_pass_barrier_mypro_countdown", "s 再闯"), 5000));
        app.d.waitMs(500);
        assertFalse("no video", app.d.top().getClass().getSimpleName().equals("AdStandInActivity"));
        assertEquals(1, app.calls("/app/api/wz/activity/checkpoint/reward"));
    }
}
