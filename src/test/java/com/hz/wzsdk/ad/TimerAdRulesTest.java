package com.hz.wzsdk.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.ui.ui.activitys.WzActivity;

import stubs.run.AppDriver;
import stubs.server.Call;
import stubs.server.StartRoutes;
import stubs.server.TestServer;

/**
 * The timer ad's interval (InnerAdController, the dynamic config's timer ad: a full-screen video, then an
 * interstitial): the start of the running interval is saved, so after a restart the main screen waits only for what is
 * left of it, but never less than 30 s. Here all but 10 s of the seeded interval had passed before the launch: the ad
 * comes after 30 s (not 10 s, not the whole interval), and its show is reported with the timer's place.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerAdRulesTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    @SuppressWarnings("unchecked")
    public void afterARestartTheTimerAdWaitsTheRestOfItsIntervalButAtLeast30Seconds() {
        Map<String, Object> appIn = (Map<String, Object>) backend.server.state("spine", StartRoutes.StartState.class)
                .dynamicConfig.get("appIn");
        long interval = ((Number) ((Map<String, Object>) appIn.get("timerAd")).get("intervalTime")).longValue();
        // the app's own record of an earlier run: the running interval started all but 10 s ago
        SPUtils.putLong("inner_timer_last_time", System.currentTimeMillis() - (interval - 10000));
        // the timer starts with the main screen's activity (WzActivity): the times are counted from its creation
        long[] start = {0};
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) {
                if (start[0] == 0 && a instanceof WzActivity) start[0] = System.currentTimeMillis();
            }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        AppDriver d = AppDriver.toMainScreen();

        d.waitMs(Math.max(0, 20000 - (System.currentTimeMillis() - start[0])));
        assertFalse("no timer ad within the 30 s floor", timerAdShown());
        assertTrue("the timer ad after 30 s", d.waitFor(this::timerAdShown, 25000));
        long after = System.currentTimeMillis() - start[0];
        assertTrue("shown after " + after + " ms", after < 55000);
        assertTrue(d.shows("Interstitial ad stand-in"));
    }

    private boolean timerAdShown() {
        for (Call c : backend.server.calls("/ad/api/wz/xad/put-stat")) {
            for (Object o : c.list("stats")) {
                Map<?, ?> stat = (Map<?, ?>) o;
                if ("app_inner_timer".equals(stat.get("placeId")) && "HZ_AD_STAT_NODE_SHOW".equals(stat.get("actionType"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
