package com.zalvifen.wzoltr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hz.wzsdk.core.bll.UserInfoManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * Declining the system permission request does not block the start (AppActivity goes on exactly as after a
 * grant): the device is registered without storage access, the user is fetched and the guide follows.
 */
@RunWith(RobolectricTestRunner.class)
public class DeniedPermissionsTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void declinedPermissionsStillReachTheGuideWithAUser() {
        AppDriver d = new AppDriver();
        d.launch();
        d.tap("btn_agree");
        d.tap("btn_agree");
        assertTrue("the system permission request is made", d.answerPermissions(false));

        assertTrue("guide pages after the splash", d.waitFor(() -> d.wasStarted("GuidePagesActivity"), 30000));
        assertFalse("no init failure", d.screenName().contains("CommonFailTipsDialog"));
        assertFalse(backend.server.calls("/user/api/wz/user/activity").isEmpty());
        assertTrue(d.waitFor(() -> UserInfoManager.getInstance().getUserInfo() != null, 10000));
        assertNotNull(UserInfoManager.getInstance().getUserInfo().getUserId());
    }
}
