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

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.run.AppDriver;
import stubs.server.StartRoutes;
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

        // A newer version is out and the version check answers only once the splash is over: the update dialog
        // still follows the splash.
        again.close();
        StartRoutes.StartState start = backend.server.state("spine", StartRoutes.StartState.class);
        start.latestVersionCode = 36000;
        start.latestVersionName = "3.6.0.0";
        CountDownLatch splashOver = new CountDownLatch(1);
        backend.server.add("/app/api/wz/app/version/check", c -> {
            splashOver.await(60, TimeUnit.SECONDS);
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("isUpdate", 1);
            v.put("isForceUpdate", start.forceUpdate);
            v.put("versionCode", start.latestVersionCode);
            v.put("versionName", start.latestVersionName);
            v.put("versionId", String.valueOf(start.latestVersionCode));
            v.put("appDownUrl", start.appDownUrl);
            v.put("desc", start.updateDesc);
            return v;
        });
        AppDriver late = new AppDriver();
        late.launch();
        assertTrue("the splash ad is shown", late.waitFor(() -> late.shows("Splash ad stand-in"), 30000));
        assertTrue("the splash ad is over", late.waitFor(() -> !late.shows("Splash ad stand-in"), 30000));
        late.settle();
        splashOver.countDown();
        assertTrue("the update dialog after the splash", late.waitFor(() -> late.shows("V3.5.2.0-V3.6.0.0"), 20000));
    }
}
