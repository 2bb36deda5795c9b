package com.hz.wzsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hz.wzsdk.core.bll.quick.QuickManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * The rules the reward video rests on: a video closed before the configured play time gives no reward, and a task's
 * video cannot be started again (for another reward) within the cool-down after it was closed.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoRulesTest {

    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void noRewardBeforeThePlayTimeAndNoSecondVideoWithinTheCoolDown() {
        AppDriver d = AdAppStart.started(backend);
        AdAppStart.Events events = new AdAppStart.Events();
        QuickManager.INSTANCE.start(d.top(), AdAppStart.nativePage(), "OPERATE_WATCH_VIDEO", "", events, QuickManager.JUMP_TO_NORMAL, "SIGN_IN_TASKS");
        assertTrue(d.waitFor(() -> d.shows("Reward video ad stand-in"), 20000));
        d.waitMs(2000);
        d.tap("Skip");
        assertTrue(d.waitFor(() -> events.list.contains("fail 暂无奖励！"), 5000));
        assertFalse(events.list.contains("success"));
        events.list.clear();

        d.waitMs(1000);
        QuickManager.INSTANCE.start(d.top(), AdAppStart.nativePage(), "OPERATE_WATCH_VIDEO", "", events, QuickManager.JUMP_TO_NORMAL, "SIGN_IN_TASKS");
        d.waitMs(3000);
        assertFalse("no second ad within the cool-down", d.shows("Reward video ad stand-in"));
        assertEquals("视频准备中，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(events.list.isEmpty());
    }
}
