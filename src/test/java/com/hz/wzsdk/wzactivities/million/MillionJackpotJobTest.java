package com.hz.wzsdk.wzactivities.million;

import com.hz.wzsdk.wzactivities.ActJobs;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Call;
import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Million jackpot (OPEN_MILLION_JACKPOT): while today's pool is open its tasks are listed; sharing the pool
 * takes the backend's signed reward, a video, then the claim pays the gold, and the pool is gone for the day: its
 * tasks are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MillionJackpotJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void sharingThePoolPaysItsGoldAndEndsTheDay() {
        ActJobs app = ActJobs.open(backend.server, "百万奖池");
        app.awaitCalls("/ad/api/wz/jackpot/check", 1, 5000);
        // the round opens after its loading countdown
        app.await("观看视频", 8000);
        app.await("lav_million_main_animbg", 8000);
        assertTrue("the loading countdown closes", app.d.waitFor(() -> !app.d.shows("tv_million_loading_time"), 15000));
        assertFalse("today's pool is open", app.d.shows("明日再来"));
        long goldBefore = app.user().gold;

        app.d.tap("lav_million_main_animbg");
        app.awaitCalls("/ad/api/wz/jackpot/rewardInfo", 1, 5000);
        app.await("看视频领取", 5000);
        app.d.tap("看视频领取");
        app.watchRewardVideo();
        app.awaitCalls("/ad/api/wz/jackpot/getReward", 1, 5000);
        Call claim = backend.server.calls("/ad/api/wz/jackpot/getReward").get(0);
        assertEquals(2, claim.integer("actionType", 0));
        assertTrue("the pool's gold is paid", app.d.waitFor(() -> app.user().gold == goldBefore + 500, 5000));
        app.await("+500", 5000);
        app.d.tap("开心收下");
        // the page reloads: today's pool is gone, so its tasks are refused
        app.awaitCalls("/ad/api/wz/jackpot/check", 2, 5000);
        app.await("秒后再次瓜分", 5000);
        app.d.tap("观看视频");
        assertEquals("活动今日已结束，请明日再来", ShadowToast.getTextOfLatestToast());
        assertEquals("no new claim", 1, app.calls("/ad/api/wz/jackpot/rewardInfo"));
        // nor does a new round open, and the pool's time stops
        assertFalse("the day stays ended", app.d.waitFor(() -> app.d.shows("tv_million_loading_time")
                || app.showsIn("tv_million_main_time", "剩余时间"), 3000));
    }

}
