package com.hz.wzsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.run.AppDriver;
import stubs.sdk.ad.AdStandIn;
import stubs.server.Call;
import stubs.server.SpineRoutes;
import stubs.server.TestServer;

/**
 * Job 2, the timer red packet (TimedRedPacketScene, started with WzFullActivity by the dynamic config's
 * timingRdSence* values): on the main screen a red packet dialog with a feed ad pops up each interval, first one to
 * claim at once, then one to claim after a reward video; each claim is credited by the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class TimedRedPacketJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    @SuppressWarnings("unchecked")
    public void redPacketsPopUpWithAFeedAdAndAreClaimedAtOnceThenAfterAVideo() {
        Map<String, Object> appIn = (Map<String, Object>) backend.server.state("spine", SpineRoutes.SpineState.class)
                .dynamicConfig.get("appIn");
        appIn.put("timingRdSenceHBInterNum", 5000);
        appIn.put("timingRdSenceHBNumDirect", 1);
        appIn.put("timingRewardSenceHBNumWVideo", 1);
        AppDriver d = AppDriver.toMainScreen();

        assertTrue("the red packet with its feed ad: " + d.dump(), d.waitFor(() -> d.dialog() != null
                && d.dialog().getClass().getSimpleName().equals("BonusTimerDialog") && d.shows("Feed ad stand-in"), 20000));
        d.tap("rl_button");
        assertTrue(d.waitFor(() -> claims() == 1, 5000));
        assertEquals("timerSceneRewardRp#1", backend.server.calls("/app/api/wz/app/value/get-reward").get(0).str("rewardSign"));
        assertTrue(d.waitFor(() -> ShadowToast.showedToast("奖励领取成功"), 5000));

        assertTrue("the next red packet, to claim after a video", d.waitFor(() -> d.dialog() != null
                && d.dialog().getClass().getSimpleName().equals("BonusTimerDialog"), 15000));
        d.waitMs(3100); // the claim button takes one tap in 3 s
        d.tap("rl_button");
        // the video plays in its own activity; the red packet dialog stays on the main screen beneath it
        assertTrue("the reward video: " + d.dump(), d.waitFor(() -> inTop(d, "Reward video ad stand-in") != null, 20000));
        d.waitMs(AdStandIn.PLAY_MS);
        inTop(d, "Close").performClick();
        assertTrue(d.waitFor(() -> claims() == 2, 10000));
        assertEquals("timerSceneRewardRpVideo#1", backend.server.calls("/app/api/wz/app/value/get-reward").get(1).str("rewardSign"));
    }

    /** The view of the top activity (not of a dialog over it) whose text starts with text. */
    private static android.view.View inTop(AppDriver d, String text) {
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<>();
        todo.add(d.top().getWindow().getDecorView());
        while (!todo.isEmpty()) {
            android.view.View v = todo.poll();
            if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().startsWith(text)) return v;
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return null;
    }

    private int claims() {
        int n = 0;
        for (Call c : backend.server.calls("/app/api/wz/app/value/get-reward")) {
            if (c.str("rewardSign").startsWith("timerSceneRewardRp")) n++;
        }
        return n;
    }
}
