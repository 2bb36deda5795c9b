package com.hz.wzsdk.wzactivities.clockin;

import com.hz.wzsdk.wzactivities.ActJobs;
import com.zalvifen.wzoltr.MorePage;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubs.server.TestServer;

import static org.junit.Assert.assertTrue;

/**
 * Daily clock-in (CLOCK_IN, "打卡" on the more page): the page shows today unpunched (a new user has earned
 * nothing yet) over the month's days with their rewards; a later day previews what punching it pays, and a day
 * of the month's gift (every 7th) the gift. A reward earned today (看看赚's red packet) punches the day: the page
 * (the home's "打卡") then offers the day's bonus, which pays the day's reward.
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
            // the close mark takes taps once its countdown is over
            app.d.waitFor(() -> !app.d.shows("tv_time_tip"), 10000);
            app.d.tap("rl_close");
        }

        // a reward earned today punches the day
        app.d.back();
        app.await("rv_quick_more_list", 5000);
        MorePage.tap(app.d, "看看赚");
        app.d.waitMs(400); // a user's next tap comes later than QuickManager's 300 ms double-tap guard
        app.openLookRedPacket();
        app.takeLookRedPacketAndLeave();
        app.await("rv_quick_more_list", 5000);
        app.d.back();
        app.await("rl_clock_in", 5000);
        long gold = app.user().gold;
        double cash = app.user().cash;
        app.d.tap("rl_clock_in");
        // the operator's timer ad may come first
        if (app.d.waitFor(() -> app.d.shows("Skip") || app.d.shows("打卡奖励"), 15000) && app.d.shows("Skip")) {
            app.d.tap("Skip");
        }
        app.await("打卡奖励", 15000);
        app.d.tap("立即领取");
        boolean gift = today.getDayOfMonth() % 7 == 0;
        assertTrue("the day's bonus is paid", app.d.waitFor(() -> gift ? app.user().cash > cash + 0.29 : app.user().gold == gold + 30, 15000));
        String toast = gift ? "打卡奖励 +0.30元" : "打卡奖励 +30金币";
        assertTrue(app.d.toasts().toString(), app.d.waitFor(() -> app.d.toasts().contains(toast), 15000));
    }
}
