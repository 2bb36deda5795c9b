package com.hz.wzsdk.wzactivities.moneytree;

import com.hz.wzsdk.wzactivities.ActJobs;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Call;
import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The money tree (OPEN_FACAI_TREE): the tree is fertilised with a reward video watched to its end, the
 * backend grows the tree's money, and the button counts down to the next fertilising. A withdrawal bar the tree's
 * money does not reach yet opens no withdrawal.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTreeJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aWatchedVideoGrowsTheTreeAndTheCountdownFollows() {
        ActJobs app = ActJobs.open(backend.server, "摇钱树");
        app.awaitCalls("/app/api/wz/facai/detail", 1, 5000);
        app.await("施肥", 5000);

        // the lowest withdrawal bar with nothing on the tree yet
        app.d.tap("view1");
        assertEquals("快去施肥吧~", ShadowToast.getTextOfLatestToast());

        app.await("rl_money_tree_btn", 5000);
        app.d.tap("rl_money_tree_btn");
        app.watchRewardVideo();
        app.awaitCalls("/app/api/wz/facai/fake", 1, 5000);
        Call fake = backend.server.calls("/app/api/wz/facai/fake").get(0);
        assertEquals("the video was watched to its end", 1, fake.integer("rewardBeh", 0));
        // the reward dialog: the money grown, and "continue" counts down to the next fertilising
        assertTrue(app.d.waitFor(() -> app.d.dialog() instanceof com.hz.wzsdk.wzactivities.moneytree.ui.MoneyTreeRewardDialog, 5000));
        app.await("秒后施肥", 5000);
        app.d.tap("rl_continue");
        app.d.waitMs(3500);
        app.d.tap("rl_close");
        assertTrue("the page counts down too", app.d.waitFor(() -> app.showsIn("tv_watch_ad", "秒后施肥"), 5000));
        assertTrue("the tree's money is shown again", app.calls("/app/api/wz/facai/detail") >= 2);

        app.d.tap("rl_money_tree_btn");
        app.d.waitMs(1000);
        assertEquals("no second video during the countdown", 1, app.calls("/app/api/wz/facai/fake"));
    }
}
