package com.hz.wzsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * The mixed ad's rotation (MixAdManager, what the timer and page ads show through QuickManager.showMixAd with the
 * config's reward / full-video / interstitial counts): full-screen videos first up to their count, then interstitials,
 * then reward videos, then a new round; the round is kept under the record key, so a new manager (a later tick, an
 * app restart) goes on where the last one stopped. A reward video left early is reported as failed ("no reward") but
 * counts as shown.
 */
@RunWith(RobolectricTestRunner.class)
public class MixAdRulesTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void showsFollowTheCountsInOrderAndTheRoundIsKeptUnderItsKey() {
        AppDriver d = AdAppStart.home();
        List<Integer> shown = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        // reward 1, full video 2, interstitial 1 (InnerAdController's argument order)
        for (int i = 0; i < 5; i++) {
            int before = shown.size();
            QuickManager.INSTANCE.showMixAd(d.top(), "mix_rule_record", "app_inner_timer", 1, 2, 1, new AdListener() {
                @Override
                public void onAdShown(int type, WzAdInfo info) {
                    shown.add(type);
                }

                @Override
                public void onAdFilled(int type) {
                }

                @Override
                public void onAdFailed(int type, String msg) {
                    failed.add(type + " " + msg);
                }

                @Override
                public void onAdClosed(int type) {
                }
            });
            assertTrue("show " + i + ": " + d.dump(), d.waitFor(() -> shown.size() > before, 20000));
            assertTrue(d.waitFor(() -> d.shows("Skip"), 5000));
            d.tap("Skip");
            d.waitFor(() -> !d.shows("ad stand-in"), 5000);
            d.waitMs(1000);
        }
        // 0 full video, 1 interstitial, 2 reward video; the 5th starts the next round
        assertEquals(List.of(0, 0, 1, 2, 0), shown);
        // the reward video left early (skipped) earns nothing; the show still counts for the round
        assertEquals(List.of("2 暂无奖励！"), failed);
    }

    @Test
    public void anInterstitialAskedForWhileAPreloadIsPendingIsShown() throws Exception {
        AppDriver d = AdAppStart.home();
        Activity activity = d.top();
        String id = AdConfig.mAdConfigBean.getInterstitialID();
        // a preload (InterstitialAdManager.init) whose load has not answered yet when the interstitial is asked for
        InterstitialAdManager.getInstance().init(activity, id);
        Thread.sleep(500); // the preload's adapter is made on the task executor; its load answers on the main thread
        InterstitialAdManager.getInstance().showAd(activity, id, "app_inner_timer", null);
        assertTrue(d.dump(), d.waitFor(() -> d.shows("Interstitial ad stand-in"), 10000));
    }
}
