package com.hz.wzsdk.wzactivities.look;

import com.hz.wzsdk.wzactivities.ActJobs;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Call;
import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Look-look (OPEN_LOOK_GIFT_EARN, "看看赚" on the more page): the page checks the activity, a red packet is
 * opened with a reward video watched to its end, the server credits it and the page shows today's total; right
 * after, the page is in its cool-down and offers no second packet.
 */
@RunWith(RobolectricTestRunner.class)
public class LookLookJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aWatchedVideoOpensTheRedPacketAndTheCoolDownFollows() {
        ActJobs app = ActJobs.open(backend.server, "看看赚");
        app.awaitCalls("/ad/api/wz/kankan/check", 1, 5000);
        double cashBefore = app.user().cash;

        app.openLookRedPacket();
        Call reward = backend.server.calls("/ad/api/wz/kankan/reward").get(0);
        assertEquals("the video was watched to its end", 1, reward.integer("rewardBeh", 0));
        assertEquals(cashBefore + 0.05, app.user().cash, 0.0001);
        // the red packet dialog shows what the server paid; closing it, the page shows today's total
        app.await("tv_look_get_money", 5000);
        assertTrue(app.d.shows("0.05"));
        app.d.tap("tv_get_money");
        app.await("今日累计已获得0.05元", 5000);

        // the cool-down: the open button is gone, so a second packet cannot be asked for yet
        assertFalse("no red packet to open during the cool-down", app.d.shows("iv_open"));
        assertEquals(1, backend.server.calls("/ad/api/wz/kankan/reward").size());
    }

    @Test
    public void anotherPagesExitDialogStillOffersLookLook() {
        ActJobs app = ActJobs.open(backend.server, "看看赚");
        app.await("iv_node_close", 15000);
        // leaving look-look: its own entry is left out of the stay-here list
        app.d.tap("iv_node_close");
        app.await("tv_exit", 15000);
        assertFalse(app.showsIn("rv_list", "看看赚"));
        app.d.tap("tv_exit");
        // leaving shake next: look-look is offered there
        com.zalvifen.wzoltr.MorePage.tap(app.d, "摇一摇");
        app.await("今日还可摇10次", 15000);
        app.d.back();
        app.await("tv_exit", 15000);
        assertTrue(app.d.dump(), app.showsIn("rv_list", "看看赚"));
    }
}
