package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.dialog.PermissionDialog;
import com.hz.wzsdk.core.ui.dialog.PrivacyDialog;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * The start as a user meets it: launcher -> privacy policy -> permission explanation -> system permission request
 * -> splash (device check, activation, user info, config) -> guide pages on the first launch; a second launch of the
 * same install goes from the splash straight to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /** A class rule, so the backend is up before Robolectric creates the Application (whose start calls it). */
    @ClassRule
    public static TestServer backend = new TestServer();

    static boolean isGuide(Activity a) {
        return a != null && a.getClass().getSimpleName().equals("GuidePagesActivity");
    }

    static boolean isMain(Activity a) {
        return a != null && (a.getClass().getSimpleName().equals("WzFullActivity")
                || a.getClass().getSimpleName().equals("WzFloatActivity"));
    }

    @Test
    public void firstLaunchShowsPrivacyPermissionSplashThenGuide_returningUserGoesToMain() {
        AppDriver d = new AppDriver();
        d.launch();
        assertTrue("launcher is the splash activity", d.top() instanceof AppActivity);
        assertTrue("privacy policy shown first", d.dialog() instanceof PrivacyDialog);

        d.tap("btn_agree");
        assertTrue("permission explanation follows", d.dialog() instanceof PermissionDialog);
        d.tap("btn_agree");
        assertTrue("the system permission request is made", d.answerPermissions(true));

        assertTrue("guide pages after the splash", d.waitFor(() -> d.wasStarted("GuidePagesActivity"), 30000));
        assertEquals(1, backend.server.calls("/user/api/wz/user/device/check").size());
        assertFalse(backend.server.calls("/user/api/wz/user/activity").isEmpty());
        assertFalse(backend.server.calls("/app/api/wz/app/v3/cfg").isEmpty());
        assertEquals(1, backend.server.core().users.size());
        // The app knows its user (the device's account the backend made at activation) with the ids partner SDKs get.
        assertTrue(d.waitFor(() -> UserInfoManager.getInstance().getUserInfo() != null, 10000));
        MineInfo user = UserInfoManager.getInstance().getUserInfo();
        assertEquals(backend.server.core().users.keySet().iterator().next(), user.getUserId());
        assertFalse(user.getChUuid() == null || user.getChUuid().isEmpty());

        // The user goes through the guide (the guide marks itself done), then leaves the app.
        com.hz.lib.xutil.data.SPUtils.put(com.hz.wzsdk.common.hzfinal.ContentConfig.mBaseFinalBean.getSpConstants()
                .getSp_guide_pages(), "guide", "true");
        d.close();

        AppDriver again = new AppDriver();
        again.launch();
        assertTrue(again.top() instanceof AppActivity);
        assertFalse("no privacy policy for a returning user", again.dialog() instanceof PrivacyDialog);
        assertTrue("main screen after the splash", again.waitFor(() -> again.wasStarted("WzFullActivity"), 30000));
        assertFalse(again.wasStarted("GuidePagesActivity"));
        assertFalse("the version check runs for a returning user",
                backend.server.calls("/app/api/wz/app/version/check").isEmpty());
        assertEquals("still one user", 1, backend.server.core().users.size());
        assertEquals("the device id was kept: one device check", 1,
                backend.server.calls("/user/api/wz/user/device/check").size());
    }
}
