package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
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
import stubs.server.ActState;
import stubs.server.TestServer;

/**
 * Alipay authorization, as the money tree's withdrawal asks for it (route OPEN_FACAI_TREE, a bar the tree's money
 * reaches, withdraw): log in, then authorize; without the Alipay app the user backs out and nothing is paid, with
 * it the account is bound and the withdrawal goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayAuthJobTest {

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
    public void authorizeAlipayToWithdrawFromTheMoneyTree() {
        AppDriver d = UiJobs.toMain();
        String userId = backend.server.core().users.keySet().iterator().next();
        // The tree grew 0.50 yuan (five fertilised videos).
        backend.server.state("act", ActState.class).set(userId, "treeBalance", 0.5);
        UiJobs.route(d, "OPEN_FACAI_TREE", "");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/app/api/wz/facai/detail", 10000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("view5"), 10000));
        d.waitMs(500);
        d.tap("view5");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.dialog() != null && d.shows("tv_withdraw"), 10000));
        d.tap("tv_withdraw");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.dialog() != null && d.shows("授权并提现"), 10000));

        // Not logged in: the login page first; then no Alipay app: the user backs out, nothing is paid.
        d.tap("授权并提现");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("et_input_phone"), 10000));
        UiJobs.smsLogin(d, backend, "13800000041");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> "授权取消".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(backend.server.calls("/user/api/wz/ali/receiveAuthCode").isEmpty());
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.dialog() != null && d.shows("授权并提现"), 10000));

        // With the Alipay app: authorized, the account bound, the 0.50 withdrawn to the balance.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(d.app().getPackageManager()).installPackage(alipay);
        d.waitMs(1100);
        d.tap("授权并提现");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/user/api/wz/ali/receiveAuthCode", 10000));
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/app/api/wz/facai/withdraw", 10000));
        assertNotNull(backend.server.core().users.get(userId).alipayUserId);
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> backend.server.user(userId).cash > 0.49, 10000));
        assertEquals(0.0, backend.server.state("act", ActState.class).get(userId, "treeBalance"), 1e-9);
    }
}
