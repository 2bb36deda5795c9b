package com.hz.wzsdk.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubs.run.AppDriver;
import stubs.server.Call;
import stubs.server.TestServer;

/**
 * The start flow's splash ad: the backend's dynamic config asks for one splash, so the splash stand-in is shown in the
 * start page once its progress bar has run, dismisses itself after its countdown, and the start goes on to the guide
 * pages; its show and close go to the ad statistics. Pangle is filtered for a new user without risk data, so the
 * splash comes from the next network (GDT).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void theSplashAdIsShownAtTheStartAndDismissedBeforeTheGuide() {
        AppDriver d = new AppDriver();
        d.launch();
        d.tap("btn_agree");
        d.tap("btn_agree");
        d.answerPermissions(true);
        assertTrue("the splash ad is shown", d.waitFor(() -> d.shows("Splash ad stand-in"), 20000));
        assertTrue(d.top() instanceof com.zalvifen.wzoltr.AppActivity);
        assertTrue(d.shows("Splash ad stand-in (GDT)"));
        assertFalse("the start waits for the splash", d.wasStarted("GuidePagesActivity"));
        assertTrue("the start goes on after the splash", d.waitFor(() -> d.wasStarted("GuidePagesActivity"), 20000));
        assertTrue("the splash's show and close are reported to the ad statistics",
                d.waitFor(() -> reported("HZ_AD_STAT_NODE_SHOW") && reported("HZ_AD_STAT_NODE_CLOSE"), 10000));
    }

    private static boolean reported(String action) {
        for (Call c : backend.server.calls("/ad/api/wz/xad/put-stat")) {
            for (Object o : c.list("stats")) {
                Map<?, ?> stat = (Map<?, ?>) o;
                if ("splash".equals(stat.get("adType")) && action.equals(stat.get("actionType"))) return true;
            }
        }
        return false;
    }
}
