package com.hz.wzsdk.ad;

import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.hz.wzsdk.core.bll.quick.QuickManager;

import stubs.run.AppDriver;
import stubs.sdk.ad.AdStandIn;
import stubs.server.Call;
import stubs.server.SpineRoutes;
import stubs.server.TestServer;

/**
 * Job 2, the ads the app's own screens show, from a new user's start: the feedback page shows a banner, the settings page a feed ad at its bottom, and the dynamic config's timer
 * ad (InnerAdController, started with WzFullActivity) plays the mixed ad's full-screen video, then at the next tick
 * its interstitial. Each show (and the full-screen ads' close) goes to the ad statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class PageAdsJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    @SuppressWarnings("unchecked")
    public void theAppsScreensShowBannerFeedAndTimerAdsAndReportThem() {
        Map<String, Object> appIn = (Map<String, Object>) backend.server.state("spine", SpineRoutes.SpineState.class)
                .dynamicConfig.get("appIn");
        Map<String, Object> timer = (Map<String, Object>) appIn.get("timerAd");
        timer.put("intervalTime", 40000);
        timer.put("showFullVideoAdNum", 1);
        timer.put("showInterstitialAdNum", 1);
        AppDriver d = AppDriver.toMainScreen();
        if (d.waitFor(() -> d.shows("tv_invite_newer_rewards"), 10000)) d.back();

        if (d.waitFor(() -> d.dialog() != null && d.shows("tv_yes"), 10000)) d.tap("tv_yes");

        route(d, "FEEDBACK");
        assertTrue("the feedback page's banner: " + d.dump(), d.waitFor(() -> d.shows("Banner ad stand-in"), 10000));
        d.back();
        d.waitMs(1500);
        route(d, "SETTING");
        assertTrue("the settings page's feed ad: " + d.dump(), d.waitFor(() -> d.shows("Feed ad stand-in"), 10000));
        d.back();
        d.waitMs(1500);

        assertTrue("the timer ad's full-screen video", d.waitFor(() -> d.shows("Interstitial ad stand-in"), 45000));
        d.waitMs(AdStandIn.PLAY_MS);
        d.tap("Close");
        assertTrue("the timer ad's interstitial at the next tick",
                d.waitFor(() -> reported("interstitial", "app_inner_timer", "HZ_AD_STAT_NODE_SHOW"), 50000));
        assertTrue(d.shows("Interstitial ad stand-in"));
        d.waitMs(AdStandIn.PLAY_MS);
        d.tap("Close");
        d.waitMs(1000);
        assertTrue(reported("nativeExpress", "page_bottom_inner", "HZ_AD_STAT_NODE_SHOW"));
        assertTrue(reported("banner", "SDKBANNER", "HZ_AD_STAT_NODE_SHOW"));
        assertTrue(reported("fullVideo", "app_inner_timer", "HZ_AD_STAT_NODE_SHOW"));
        assertTrue(reported("fullVideo", "app_inner_timer", "HZ_AD_STAT_NODE_PLAY_END"));
        assertTrue(reported("interstitial", "app_inner_timer", "HZ_AD_STAT_NODE_SHOW"));
        assertTrue(d.waitFor(() -> reported("interstitial", "app_inner_timer", "HZ_AD_STAT_NODE_CLOSE"), 5000));
    }

    /** Opens a page by its route key, as the app's buttons do; a page takes one open a second (the app's throttle). */
    private static void route(AppDriver d, String key) {
        d.waitMs(1100);
        QuickManager.INSTANCE.startWithAndroid(d.top(), key, "");
        d.settle();
    }

    private boolean reported(String adType, String placeId, String action) {
        for (Call c : backend.server.calls("/ad/api/wz/xad/put-stat")) {
            for (Object o : c.list("stats")) {
                Map<?, ?> stat = (Map<?, ?>) o;
                if (adType.equals(stat.get("adType")) && action.equals(stat.get("actionType"))
                        && (placeId == null || placeId.equals(stat.get("placeId")))) return true;
            }
        }
        return false;
    }
}
