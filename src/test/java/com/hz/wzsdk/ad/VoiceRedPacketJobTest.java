package com.hz.wzsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvifen.wzoltr.MorePage;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.sdk.ad.AdStandIn;
import stubs.server.CoreState;
import stubs.server.TestServer;

/**
 * The voice red packet: "语音红包" on the more page shows the voice ad stand-in, read to its end and closed; the
 * backend credits the red packet to the user (the app shows no voice reward: the first commit has none). After the
 * cool-down a second voice ad pays a second red packet.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRedPacketJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void eachVoiceRedPacketIsCredited() {
        AppDriver d = AppDriver.toMainScreen();
        MorePage.open(d);
        CoreState.User user = backend.server.core().users.values().iterator().next();
        for (int claim = 1; claim <= 2; claim++) {
            // the voice ads' cool-down ("视频准备中"): the user taps again a little later
            for (int i = 0; i < 10 && !d.shows("Voice red-packet ad stand-in"); i++) {
                MorePage.tap(d, "语音红包");
                d.waitFor(() -> d.shows("Voice red-packet ad stand-in"), 5000);
            }
            assertTrue("voice ad " + claim + ": " + d.dump(), d.shows("Voice red-packet ad stand-in"));
            d.waitMs(AdStandIn.PLAY_MS);
            d.tap("Close");
            int paid = claim;
            assertTrue("the red packet is credited: " + user.cash, d.waitFor(() -> Math.abs(user.cash - 0.1 * paid) < 0.001, 15000));
        }
        assertEquals(2, backend.server.calls("/app/api/wz/voice/get-reward").size());
    }
}
