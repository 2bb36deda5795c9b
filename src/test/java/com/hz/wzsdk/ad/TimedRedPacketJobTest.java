package com.hz.wzsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.Call;
import stubs.server.TestServer;

/**
 * The timed red packet (TimedRedPacketScene, started with WzFullActivity by the dynamic config's timingRdSence*
 * values, every 3 minutes as seeded, after the timer ad of the same moment is closed): on the main screen a red packet
 * dialog with a feed ad pops up, its first one to claim at once; the claim is credited by the backend. (The next one,
 * claimed after a reward video, comes another 3 minutes on: the reward video's claims are the other ads tests' jobs.)
 */
@RunWith(RobolectricTestRunner.class)
public class TimedRedPacketJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aRedPacketPopsUpWithAFeedAdAndIsClaimed() {
        AppDriver d = AppDriver.toMainScreen();
        assertTrue("the red packet with its feed ad: " + d.dump(), d.waitFor(() -> {
            // the timer ad comes on the same 3 minutes; the red packet waits until it is closed
            if (d.shows("Interstitial ad stand-in")) d.tap(d.shows("Skip") ? "Skip" : "Close");
            return d.dialog() != null && d.dialog().getClass().getSimpleName().equals("BonusTimerDialog")
                    && d.shows("Feed ad stand-in");
        }, 230000));
        d.tap("rl_button");
        assertTrue(d.waitFor(() -> claims() == 1, 15000));
        assertEquals("timerSceneRewardRp#1", backend.server.calls("/app/api/wz/app/value/get-reward").get(0).str("rewardSign"));
        assertTrue(d.waitFor(() -> d.shows("奖励领取成功"), 15000));
    }

    private static int claims() {
        int n = 0;
        for (Call c : backend.server.calls("/app/api/wz/app/value/get-reward")) {
            if (c.str("rewardSign").startsWith("timerSceneRewardRp")) n++;
        }
        return n;
    }
}
