package com.hz.wzsdk.wzactivities.clockin;

import com.hz.wzsdk.wzactivities.ActJobs;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubs.server.Call;
import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Day clock-in (OPEN_DAY_VIDEO_SIGN_ACT): the hour's slot is claimed with a reward video and pays its gold;
 * later slots have not started; a claimed slot is refused a second time; the page, whose barrage then runs without
 * end, is left and opened again with the slot claimed.
 */
@RunWith(RobolectricTestRunner.class)
public class DayClockInJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void theHoursSlotIsClaimedOnceWithAVideo() {
        // the slot is the clock's hour: keep the run away from the hour's end
        while (Calendar.getInstance().get(Calendar.MINUTE) == 59) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        ActJobs app = ActJobs.open(backend.server, "早起打卡");
        app.await("立即签到", 5000);
        if (hour < 23) {
            app.await("未开始", 5000);
        }
        long goldBefore = app.user().gold;

        app.d.tap("立即签到");
        app.await("整点领金币", 5000);
        app.d.tap("rl_sign_in");
        app.watchRewardVideo();
        app.awaitCalls("/ad/api/wz/adDaySign/fake", 1, 5000);
        Call claim = backend.server.calls("/ad/api/wz/adDaySign/fake").get(0);
        assertEquals("the hour's slot", hour + 1, claim.integer("type", 0));
        assertEquals("claimed on the hour", 2, claim.integer("signType", 0));
        assertTrue("the slot's gold is paid", app.d.waitFor(() -> app.user().gold == goldBefore + 20, 5000));
        assertTrue(app.d.waitFor(() -> app.showsIn("tv_gold", "20"), 5000));
        // the page's barrage of claims runs on without end while the app goes on answering
        app.await("通过签到红包领取了", 5000);
        app.d.tap("开心收下");
        app.await("已签到", 5000);

        app.d.tap("已签到");
        assertEquals("该时段您已经签到过了", ShadowToast.getTextOfLatestToast());
        app.d.waitMs(500);
        assertEquals(1, app.calls("/ad/api/wz/adDaySign/fake"));

        // leaving asks the user to stay; back on the more page, the page opens again with the slot claimed
        app.d.back();
        app.await("狠心离开", 5000);
        app.d.tap("狠心离开");
        assertTrue("the page left", app.d.waitFor(() -> !app.d.shows("rl_clock_in_gold"), 5000));
        app.await("早起打卡", 5000);
        app.d.waitMs(400);
        app.d.tap("早起打卡");
        app.await("已签到", 5000);
    }
}
