package com.hz.wzsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.wzsdk.core.bll.quick.QuickManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.run.AppDriver;
import stubs.sdk.ad.AdStandIn;
import stubs.server.CoreState;
import stubs.server.TestServer;

/**
 * Job 1, the voice red packet (OPERATE_VOICE_RED_POCKET) once the app has started: the voice ad stand-in is shown,
 * read to its end and closed, and the backend credits the red packet to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRedPacketJobTest {

    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void theVoiceRedPacketIsCreditedByTheBackend() {
        AppDriver d = AdAppStart.started(backend);
        AdAppStart.Events events = new AdAppStart.Events();
        QuickManager.INSTANCE.start(d.top(), AdAppStart.nativePage(), "OPERATE_VOICE_RED_POCKET", "", events, QuickManager.JUMP_TO_NORMAL, "");
        assertTrue("the voice ad is shown", d.waitFor(() -> d.shows("Voice red-packet ad stand-in"), 20000));
        d.waitMs(AdStandIn.PLAY_MS);
        d.tap("Close");
        CoreState.User user = backend.server.core().users.values().iterator().next();
        assertTrue("the red packet is credited", d.waitFor(() -> user.cash > 0, 10000));
        assertEquals(0.1, user.cash, 0.001);
        assertEquals(1, backend.server.calls("/app/api/wz/voice/get-reward").size());
        assertEquals(Arrays.asList("success", "reward true"), events.list);
    }
}
