package com.hz.wzsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.zalvifen.wzoltr.MorePage;
import com.hz.wzsdk.core.receiver.AlarmReceiver;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import stubs.run.AppDriver;
import stubs.sdk.ad.AdStandIn;
import stubs.server.SpineRoutes;
import stubs.server.TestServer;

/**
 * Job 3, ad limits and the daily refresh. The backend's risk plan for the app's channel limits Pangle and allows two
 * GDT reward videos a day; the shows the app reports are counted by the backend, and once the count (with the one ad already cached)
 * reaches the limit the app filters GDT out of the reward placement, so the next video comes from the next network
 * (Kuaishou). The start also sets the two daily alarms (00:00 and 00:05, GMT+8); the midnight one re-registers the
 * user's activity and sets itself for the next day.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLimitJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    /** One reward video from the more page's "看视频赚", left early; the network that filled it. */
    private static String watchOne(AppDriver d) {
        d.waitMs(1100); // a page takes one open a second (the app's throttle)
        MorePage.tap(d, "看视频赚");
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
        Object channel = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.get("WZ_CHANNEL");
        Map<String, Object> ylhDayLimit = new LinkedHashMap<>();
        ylhDayLimit.put("ylhDayVideo", 2);
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("ylhDayLimit", ylhDayLimit);
        ad.put("limitAdFirms", Arrays.asList("tt"));
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("riskSubId", 1);
        plan.put("riskCondition", Map.of("cidRisk", Arrays.asList(String.valueOf(channel))));
        plan.put("riskItem", Map.of("ad", ad));
        backend.server.state("spine", SpineRoutes.SpineState.class).riskPlans.add(0, plan);

        AppDriver d = AdAppStart.home();
        MorePage.open(d);

        assertEquals("Reward video ad stand-in (GDT)", watchOne(d));
        assertEquals("the cached GDT ad is still shown", "Reward video ad stand-in (GDT)", watchOne(d));
        // the loop's full-screen video after its two reward videos
        d.waitMs(1100);
        MorePage.tap(d, "看视频赚");
        assertTrue(d.waitFor(() -> d.shows("Interstitial ad stand-in"), 20000));
        d.waitMs(AdStandIn.PLAY_MS);
        d.tap("Close");
        d.waitMs(2000);
        assertEquals("the next network fills", "Reward video ad stand-in (Kuaishou)", watchOne(d));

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
