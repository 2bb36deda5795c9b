package com.hz.wzsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.zalvifen.wzoltr.MorePage;
import com.hz.wzsdk.core.receiver.AlarmReceiver;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.TimeZone;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * Ad limits and the daily refresh. The backend's seeded risk plan for the app's channel allows ten Pangle reward
 * videos a day; the shows the app reports are counted by the backend, and once the count (with the one ad already
 * cached) reaches the limit the app filters Pangle out of the reward placement, so the eleventh video, behind 摇一摇's
 * red packet like the others, comes from the next network (GDT). The start also sets the two daily alarms (00:00
 * and 00:05, GMT+8); the midnight one re-registers the user's activity and sets itself for the next day.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLimitJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    /**
     * One reward video behind 摇一摇's red packet ("看视频开红包"), left early (no red packet, the dialog stays); the
     * network that filled it. A full-screen video of the loop in between is left early too, and while the full-screen
     * video's cool-down runs ("视频准备中") the user tries again a little later.
     */
    private static String watchOne(AppDriver d) {
        for (int i = 0; i < 15 && !d.shows("Reward video ad stand-in"); i++) {
            d.waitMs(i == 0 ? 1100 : 5000); // a page takes one open a second (the app's throttle); then the cool-down
            if (!d.shows("Interstitial ad stand-in") && d.shows("看视频开红包")) {
                try {
                    d.tap("看视频开红包");
                } catch (IllegalArgumentException e) {
                    if (!String.valueOf(e.getMessage()).contains("is covered by")) throw e; // a pop-up came up meanwhile: closed below
                }
            }
            d.waitFor(() -> d.shows("Reward video ad stand-in") || d.shows("Interstitial ad stand-in"), 8000);
            // the loop's full-screen video, or the timer ad and the timed red packet that come every 3 minutes
            if (d.dialog() != null && d.dialog().getClass().getSimpleName().equals("BonusTimerDialog")) d.tap("rl_button");
            if (d.shows("Interstitial ad stand-in")) {
                d.waitMs(1000);
                d.tap(d.shows("Skip") ? "Skip" : "Close");
                d.waitFor(() -> !d.shows("Interstitial ad stand-in"), 5000);
            }
        }
        assertTrue(d.dump(), d.waitFor(() -> d.shows("Reward video ad stand-in"), 20000));
        String shown = String.valueOf(((android.widget.TextView) d.find("Reward video ad stand-in")).getText());
        d.waitMs(1000);
        d.tap("Skip");
        // the show is counted by the backend and the counts come back after the close
        int asked = backend.server.calls("/ad/api/wz/pad/video-num").size();
        d.waitFor(() -> backend.server.calls("/ad/api/wz/pad/video-num").size() > asked, 10000);
        d.waitMs(1000);
        return shown;
    }

    @Test
    public void aNetworkAtItsDailyLimitIsFilteredAndTheAlarmsRefreshDaily() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppDriver d = AdAppStart.home();
        MorePage.open(d);
        MorePage.tap(d, "摇一摇");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("rl_shake"), 15000));
        d.waitMs(400); // a user's next tap comes later than QuickManager's 300 ms double-tap guard
        d.tap("rl_shake");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("看视频开红包"), 15000));
        for (int i = 1; i <= 10; i++) {
            assertEquals("video " + i, "Reward video ad stand-in (Pangle)", watchOne(d));
        }
        assertEquals("the next network fills", "Reward video ad stand-in (GDT)", watchOne(d));

        // the daily alarms the start set
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm midnight = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (AlarmReceiver.ACTION_ZERO_REFRESH.equals(shadowOf(a.operation).getSavedIntent().getAction())) midnight = a;
        }
        assertNotNull("the midnight refresh is set", midnight);
        Calendar at = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        at.setTimeInMillis(midnight.getTriggerAtMs());
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY) + at.get(Calendar.MINUTE) + at.get(Calendar.SECOND));

        int activity = backend.server.calls("/user/api/wz/user/activity").size();
        // the system hands the alarm's intent to the manifest's receiver (this host has no manifest receivers)
        new AlarmReceiver().onReceive(app, shadowOf(midnight.operation).getSavedIntent());
        assertTrue("midnight re-registers the user's activity",
                d.waitFor(() -> backend.server.calls("/user/api/wz/user/activity").size() > activity, 10000));
        boolean again = false;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            again |= a != midnight && AlarmReceiver.ACTION_ZERO_REFRESH.equals(shadowOf(a.operation).getSavedIntent().getAction());
        }
        assertTrue("and sets itself again", again);
        assertFalse(d.shows("Reward video ad stand-in"));
    }
}
