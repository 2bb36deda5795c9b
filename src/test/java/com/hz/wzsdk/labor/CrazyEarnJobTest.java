package com.hz.wzsdk.labor;

import com.fendasz.moku.planet.ui.MokuWallActivity;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * "疯狂赚" (OPEN_MOKU_STAR): from the main screen, "更多" → 疯狂赚 starts the Moku SDK with the app's user and the
 * device's OAID (LaborQuickProcessor.startMokuSdk needs an OAID or an IMEI): its task wall opens under its title, the
 * Moku server's page for that user and device.
 */
@RunWith(RobolectricTestRunner.class)
public class CrazyEarnJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

    @Test
    public void opensTheMokuWallWithTheDevicesOaid() {
        AppDriver d = LaborBackend.open("疯狂赚");
        assertTrue(d.dump(), d.waitFor(() -> d.top() instanceof MokuWallActivity, 15000));
        LaborBackend.awaitShown(d, "疯狂赚");
        backend.awaitCalls(d, "/moku/wall", 1);
        Call wall = backend.server.calls("/moku/wall").get(0);
        assertEquals(QuickManager.getUSERID(), wall.str("userId"));
        assertFalse(wall.str("oaid").isEmpty());
        // one id for the device: the one the app's other requests carried since the start
        for (Call c : backend.server.calls()) {
            if (!c.str("oaid").isEmpty()) assertEquals(c.path, wall.str("oaid"), c.str("oaid"));
        }
        assertTrue(d.dump(), d.dump().contains("oaid=" + wall.str("oaid")));
    }
}
