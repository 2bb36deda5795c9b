package com.hz.wzsdk.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * The rules the reward video rests on, at the earn tab's sign-in task "观看1个视频": a video closed before the configured
 * play time gives no reward, and the task's video cannot be started again (for another reward) within the cool-down
 * after it was closed: the task's button counts the cool-down down instead.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoRulesTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void noRewardBeforeThePlayTimeAndNoSecondVideoWithinTheCoolDown() {
        AppDriver d = AdAppStart.home();
        d.tap("nav_wz_earn");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("观看1个视频"), 15000));
        d.tap("去完成#1");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("Reward video ad stand-in"), 20000));
        d.waitMs(2000);
        d.tap("Skip");
        assertTrue(d.waitFor(() -> ShadowToast.showedToast("暂无奖励！"), 5000));
        assertTrue(d.shows("去完成#1"));

        d.waitMs(1000);
        d.tap("去完成#1");
        d.waitMs(3000);
        assertFalse("no second ad within the cool-down", d.shows("Reward video ad stand-in"));
        String left = String.valueOf(((android.widget.TextView) d.find("tv_operate")).getText());
        assertTrue("the task counts down its cool-down instead: " + left, left.matches("\\d+ 秒"));
        assertFalse("the task is not reported done", backend.server.calls("/app/api/wz/task/report").stream()
                .anyMatch(c -> "SIGN_WATCH_VIDEO".equals(c.str("taskKey"))));
    }
}
