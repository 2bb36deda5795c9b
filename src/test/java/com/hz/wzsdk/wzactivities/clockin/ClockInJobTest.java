package com.hz.wzsdk.wzactivities.clockin;

import com.hz.wzsdk.wzactivities.ActJobs;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubs.server.TestServer;

import static org.junit.Assert.assertTrue;

/**
 * Job 3, daily clock-in (CLOCK_IN, "打卡" on the more page): the page shows today unpunched (a new user has earned
 * nothing yet) over the month's days with their rewards; a later day previews what punching it pays, and a day
 * of the month's gift (every 7th) the gift.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockInJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void theMonthShowsTodayUnpunchedAndALaterDayPreviewsItsReward() {
        ActJobs app = ActJobs.open(backend.server, "打卡");
        app.awaitCalls("/app/api/wz/activity/punch/in/cfg", 1, 15000);
        app.await("今日未打卡", 15000);

        LocalDate today = LocalDate.now();
        int later = today.getDayOfMonth() < today.lengthOfMonth() ? today.getDayOfMonth() + 1 : 0;
        if (later > 0) {
            app.d.tap(later + "日");
            app.await(later % 7 == 0 ? "连续打卡大礼包" : "打卡可获得", 5000);
            assertTrue(app.d.dump(), app.showsIn("ctv_amount", later % 7 == 0 ? "0.3" : "30"));
        }
    }
}
