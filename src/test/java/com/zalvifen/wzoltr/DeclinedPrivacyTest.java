package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hz.sdk.core.parameter.HzParameter;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.PrivacyDialog;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.stat.event.UserRegistrar;
import stubs.run.AppDriver;
import stubs.server.Call;
import stubs.server.CoreState;
import stubs.server.Crypto;
import stubs.server.TestServer;

/**
 * The rules the start rests on: how the app signs and encrypts its requests and reads sealed answers, the stat sdk's
 * activation (hzToken), a declined privacy policy, and a failed init with its retry.
 */
@RunWith(RobolectricTestRunner.class)
public class DeclinedPrivacyTest {

    /** A class rule, so the backend is up before Robolectric creates the Application (whose start calls it). */
    @ClassRule
    public static TestServer backend = new TestServer();

    private static Map<String, Object> map(String k, Object v) {
        Map<String, Object> m = new HashMap<>();
        m.put(k, v);
        return m;
    }

    /** Declining the privacy policy ends the process. */
    @Test
    public void declinedPrivacyEndsTheApp() {
        AppDriver d = new AppDriver();
        SecurityManager before = System.getSecurityManager();
        final int[] exits = {0};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exits[0]++;
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            d.launch();
            assertTrue(d.dialog() instanceof PrivacyDialog);
            try {
                d.tap("btn_not_agree");
            } catch (SecurityException expected) {
                // System.exit(0)
            }
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals("System.exit was called", 1, exits[0]);
        assertTrue("no user was registered", backend.server.core().users.isEmpty());

}
}
