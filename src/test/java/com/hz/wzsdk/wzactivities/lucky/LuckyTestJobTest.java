package com.hz.wzsdk.wzactivities.lucky;

import com.hz.wzsdk.wzactivities.ActJobs;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Lucky test (OPEN_LUCKY_LOOK_GIFT_EARN): a fortune test is a reward video; its report pays the fortune's
 * amount, shown in the result dialog; closing it counts the test off today's and starts the type's cool-down, in which
 * a tap opens no video. 测正缘桃花 is a feed ad: once the ad is shown the dialog tells the fortune and its reward, which
 * a reward video claims. Once the cool-down is over, a fortune video closed before its end reports it so.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyTestJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aWatchedVideoPaysTheFortuneAndStartsTheCoolDown() {
        ActJobs app = ActJobs.open(backend.server, "幸运测试");
        app.await("0/3次", 5000);
        double cashBefore = app.user().cash;

        app.d.tap("测今日运势");
        app.watchRewardVideo();
        app.awaitCalls("/ad/api/wz/luck/reward", 1, 5000);
        assertEquals("the video was watched to its end", 1,
                backend.server.calls("/ad/api/wz/luck/reward").get(0).integer("rewardBeh", 0));
        assertTrue("the fortune is paid", app.d.waitFor(() -> app.user().cash > cashBefore, 5000));
        String paid = String.format(Locale.US, "%.2f", app.user().cash - cashBefore);
        assertTrue("the result shows what was paid", app.d.waitFor(() -> app.showsIn("tv_result", paid), 5000));

        app.d.tap("rl_close");
        app.await("1/3次", 5000);
        // the cool-down: the button counts down and a tap opens no video
        app.await("秒", 5000);
        app.d.tap("tv_test");
        app.d.waitMs(1000);
        assertFalse("no video", app.d.top().getClass().getSimpleName().equals("AdStandInActivity"));
        assertEquals(1, app.calls("/ad/api/wz/luck/reward"));

        // the feed test: the shown feed ad gives the fortune and its reward, claimed with a video
        app.d.tap("测正缘桃花");
        app.awaitCalls("/ad/api/wz/luck/rewardNotice", 1, 10000);
        app.await("看视频领取奖励", 5000);
        assertTrue(app.d.dump(), app.showsIn("tv_result", "获得"));
        double cashBeforeFeed = app.user().cash;
        app.d.tap("看视频领取奖励");
        app.watchRewardVideo();
        app.awaitCalls("/ad/api/wz/luck/getReward", 1, 5000);
        assertTrue("the feed test's reward is paid", app.d.waitFor(() -> app.user().cash > cashBeforeFeed, 5000));
        assertTrue("the dialog closes", app.d.waitFor(() -> app.d.dialog() == null, 5000));

        // after the cool-down, the next fortune video is closed before its end
        app.await("测今日运势", 40000);
        app.d.tap("测今日运势");
        assertTrue(app.d.waitFor(() -> app.d.top().getClass().getSimpleName().equals("AdStandInActivity"), 20000));
        app.d.back();
        app.awaitCalls("/ad/api/wz/luck/reward", 2, 5000);
        assertEquals("not watched to its end", 0,
                backend.server.calls("/ad/api/wz/luck/reward").get(1).integer("rewardBeh", 1));
    }
}
