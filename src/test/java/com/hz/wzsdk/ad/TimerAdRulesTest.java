package com.hz.wzsdk.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.hz.lib.xutil.data.SPUtils;

import stubs.run.AppDriver;
import stubs.server.Call;
import stubs.server.SpineRoutes;
import stubs.server.TestServer;

/**
 * The timer ad's interval (InnerAdController): the start of the running interval is saved, so after a restart the
 * main screen waits only for what is left of it, but never less than 30 s. Here the interval is 60 s and 50 s of it
 * had passed before the launch: the ad comes after 30 s (not 10 s, not 60 s).
 */
@RunWith(RobolectricTestRunner.class)
public class TimerAdRulesTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    @SuppressWarnings("unchecked")
    public void afterARestartTheTimerAdWaitsTheRestOfItsIntervalButAtLeast30Seconds() {
        Map<String, Object> appIn = (Map<String, Object>) backend.server.state("spine", SpineRoutes.SpineState.class)
                .dynamicConfig.get("appIn");
        Map<String, Object> timer = (Map<String, Object>) appIn.get("timerAd");
        timer.put("intervalTime", 60000);
        timer.put("showInterstitialAdNum", 1);
        SPUtils.putLong("inner_timer_last_time", System.currentTimeMillis() - 50000);
        long start = System.currentTimeMillis();
        AppDriver d = AppDriver.toMainScreen();

        d.waitMs(Math.max(0, 20000 - (System.currentTimeMillis() - start)));
        assertFalse("no timer ad within the 30 s floor", timerAdShown());
        assertTrue("the timer ad after 30 s", d.waitFor(this::timerAdShown, 25000));
        long after = System.currentTimeMillis() - start;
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
