package com.anythink.rewardvideo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.sdk.ad.AdStandIn;
import stubs.sdk.ad.AdStandInActivity;

/**
 * The AnyThink reward-video stand-in: fills from the first ad network not filtered for the placement, shows the
 * stand-in page, and grants the reward only when the page ran its full play time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the stand-in alone, without the app's start
public class ATRewardVideoAdStandInTest {

    private final List<String> events = new ArrayList<>();
    private ATAdInfo loadedFrom;

    @Before
    public void setUp() {
        ATSDK.init(RuntimeEnvironment.getApplication(), "app", "key");
    }

    private ATRewardVideoAd newAd(String placement) {
        ATRewardVideoAd ad = new ATRewardVideoAd(RuntimeEnvironment.getApplication(), placement);
        ad.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                events.add("failed:" + adError.getCode());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                loadedFrom = adInfo;
                events.add("shown");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                events.add("end");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                events.add("playFailed");
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                events.add("closed");
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
                events.add("clicked");
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                events.add("reward");
            }
        });
        return ad;
    }

    /** Shows the loaded ad and returns the stand-in page that opened for it. */
    private ActivityController<AdStandInActivity> show(ATRewardVideoAd ad) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("the stand-in ad page is started", started);
        return Robolectric.buildActivity(AdStandInActivity.class, started).setup();
    }

    @Test
    public void filteredNetworkFallsBackToTheNextOne() {
        ATSDK.setFilterNetworkFirmIdList("p-fallback", Arrays.asList("15"));
        ATRewardVideoAd ad = newAd("p-fallback");
        ad.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("loaded"), events);
        assertEquals(8, ad.checkValidAdCaches().get(0).getNetworkFirmId());
    }

    @Test
    public void everyNetworkFilteredMeansNoFill() {
        ATSDK.setFilterNetworkFirmIdList("p-none", Arrays.asList("15", "8", "28", "22", "29", "6"));
        ATRewardVideoAd ad = newAd("p-none");
        ad.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("failed:4001"), events);
        assertTrue(!ad.isAdReady());
    }

    @Test
    public void rewardOnlyAfterTheFullPlayTimeAndOnlyOnce() {
        ATRewardVideoAd ad = newAd("p-reward");
        ad.load();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<AdStandInActivity> page = show(ad);
        assertEquals(15, loadedFrom.getNetworkFirmId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdStandIn.PLAY_MS));
        page.get().finish();
        page.pause().stop().destroy();
        assertEquals(Arrays.asList("loaded", "shown", "end", "reward", "closed"), events);
    }

    @Test
    public void closedEarlyGivesNoReward() {
        ATRewardVideoAd ad = newAd("p-early");
        ad.load();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<AdStandInActivity> page = show(ad);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdStandIn.PLAY_MS / 2));
        page.get().finish();
        assertEquals(Arrays.asList("loaded", "shown", "closed"), events);
        // the cached ad was used by the show: a second show reports a play failure
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(host);
        assertEquals("playFailed", events.get(events.size() - 1));
    }
}
