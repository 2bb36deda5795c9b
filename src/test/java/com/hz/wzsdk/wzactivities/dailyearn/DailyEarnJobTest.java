package com.hz.wzsdk.wzactivities.dailyearn;

import com.hz.wzsdk.wzactivities.ActJobs;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;

/**
 * Job, daily earn (OPEN_DAILY_EARN, "天天赚" on the more page): the page lists the day's activities with the user's
 * progress; a row opens its activity, where a watched video is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyEarnJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aRowOpensItsActivityWhereTheVideoIsPaid() {
        ActJobs app = ActJobs.open(backend.server, "天天赚");
        app.awaitCalls("/app/api/wz/activity/dailyEarn/cfg", 1, 15000);
        app.await("去完成 0/10次", 15000);
        double cashBefore = app.user().cash;

        app.d.tap("看看赚");
        // a user's next tap comes later than QuickManager's 300 ms double-tap guard
        app.d.waitMs(400);
        app.awaitCalls("/ad/api/wz/kankan/check", 1, 15000);
        app.openLookRedPacket();
        assertEquals(cashBefore + 0.05, app.user().cash, 0.0001);
    }
}
