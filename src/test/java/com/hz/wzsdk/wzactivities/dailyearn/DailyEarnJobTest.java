package com.hz.wzsdk.wzactivities.dailyearn;

import com.hz.wzsdk.wzactivities.ActJobs;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;

/**
 * Daily earn (OPEN_DAILY_EARN, "天天赚" on the more page): the page lists the day's activities with the user's
 * progress; a row's 去完成 opens its activity, where a watched video is paid; back on the page the row shows the
 * progress made.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyEarnJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aRowOpensItsActivityWhereTheVideoIsPaid() {
        ActJobs app = ActJobs.open(backend.server, "天天赚");
        app.awaitCalls("/app/api/wz/activity/dailyEarn/cfg", 1, 15000);
        app.await("今日进度 0/10次", 15000);
        double cashBefore = app.user().cash;

        app.d.tap("去完成");
        // a user's next tap comes later than QuickManager's 300 ms double-tap guard
        app.d.waitMs(400);
        app.awaitCalls("/ad/api/wz/kankan/check", 1, 15000);
        app.openLookRedPacket();
        assertEquals(cashBefore + 0.05, app.user().cash, 0.0001);

        // the look page closed: 天天赚 shows the red packet in its progress
        app.takeLookRedPacketAndLeave();
        app.await("今日进度 1/10次", 15000);
    }
}
