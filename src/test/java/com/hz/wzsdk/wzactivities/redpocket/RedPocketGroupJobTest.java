package com.hz.wzsdk.wzactivities.redpocket;

import com.hz.task.sdk.ActApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;

/**
 * Job 1, Alipay red pocket group (OPEN_ALIPAY_RED_POCKET_GROUP): the group's pockets are listed; a guest who opens
 * one is sent to log in first (the pay goes to a logged-in user's Alipay), and nothing is checked or paid.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPocketGroupJobTest {
    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void aGuestOpeningAPocketIsAskedToLogIn() {
        ActApp app = new ActApp(backend.server).start();
        app.openHall();
        app.dismissRecommend();
        app.route("OPEN_ALIPAY_RED_POCKET_GROUP", "");
        app.awaitCalls("/app/api/ali/redBagGroup/enterDetail", 1, 5000);
        app.awaitCalls("/app/api/ali/redBagGroup/totalReward", 1, 5000);

        app.await("img_red", 5000);
        app.d.tap("img_red");
        app.await("tv_open", 5000);
        app.d.tap("tv_open");
        app.await("et_input_phone", 5000);
        assertEquals(0, app.calls("/app/api/ali/redBagGroup/check"));
        assertEquals(0, app.calls("/app/api/ali/redBagGroup/reward"));
    }
}
