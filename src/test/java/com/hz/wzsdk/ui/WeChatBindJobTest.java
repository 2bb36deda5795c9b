package com.hz.wzsdk.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.run.AppDriver;
import stubs.server.CoreState;
import stubs.server.TestServer;

/** WeChat binding from the settings page (route SETTING, WeChat row): refused without WeChat, then bound. */
@RunWith(RobolectricTestRunner.class)
public class WeChatBindJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @BeforeClass
    public static void keepProcess() {
        UiJobs.keepProcess();
    }

    @AfterClass
    public static void releaseProcess() {
        UiJobs.releaseProcess();
    }

    @Test
    public void bindWeChat() {
        AppDriver d = UiJobs.toMain();
        UiJobs.route(d, "SETTING", "");
        d.tap("rl_exit");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("et_input_phone"), 5000));
        UiJobs.smsLogin(d, backend, "13800000015");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("未绑定"), 10000));

        d.waitMs(2100);
        d.tap("rl_wechat");
        assertTrue(d.waitFor(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()), 5000));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(d.app().getPackageManager()).installPackage(wechat);
        d.waitMs(2100);
        d.tap("rl_wechat");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/user/api/wz/user/wx-bind", 10000));
        CoreState.User u = backend.server.core().users.values().iterator().next();
        assertNotNull(u.openid);
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows(u.nickname) && !d.shows("未绑定"), 10000));
    }
}
