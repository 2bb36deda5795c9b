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
 * Job 1, the voice red packet: "语音红包" on the more page shows the voice ad stand-in, read to its end and closed, and the
 * backend credits the red packet to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRedPacketJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void theVoiceRedPacketIsCreditedByTheBackend() {
        AppDriver d = AppDriver.toMainScreen();
        MorePage.open(d);
        MorePage.tap(d, "语音红包");
        assertTrue("the voice ad is shown: " + d.dump(), d.waitFor(() -> d.shows("Voice red-packet ad stand-in"), 20000));
        d.waitMs(AdStandIn.PLAY_MS);
        d.tap("Close");
        CoreState.User user = backend.server.core().users.values().iterator().next();
        assertTrue("the red packet is credited", d.waitFor(() -> user.cash > 0, 15000));
        assertEquals(0.1, user.cash, 0.001);
        assertEquals(1, backend.server.calls("/app/api/wz/voice/get-reward").size());
        d.waitMs(2000);
        System.out.println("AFTER VOICE\n" + d.dump());
    }
}
