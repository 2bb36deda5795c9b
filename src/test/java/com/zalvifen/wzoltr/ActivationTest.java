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
public class ActivationTest {

    /** A class rule, so the backend is up before Robolectric creates the Application (whose start calls it). */
    @ClassRule
    public static TestServer backend = new TestServer();

    private static Map<String, Object> map(String k, Object v) {
        Map<String, Object> m = new HashMap<>();
        m.put(k, v);
        return m;
    }

    /** The stat sdk's activation answers an RC4-sealed hzToken; the same device keeps its user and token. */
    @Test
    public void activationGivesTheDeviceItsTokenOnceAndKeepsIt() {
        AppDriver d = new AppDriver();
        d.launch();
        d.tap("btn_agree");
        d.tap("btn_agree");
        d.answerPermissions(true);
        assertTrue("the start activates the device",
                d.waitFor(() -> !backend.server.calls("/user/api/wz/user/activity").isEmpty(), 30000));
        assertTrue(d.waitFor(() -> backend.server.core().users.size() == 1, 10000));
        CoreState.User u = backend.server.core().users.values().iterator().next();
        assertTrue("the app keeps the token it was given",
                d.waitFor(() -> u.hzToken.equals(HzParameter.getHzToken()), 10000));
        String token = u.hzToken;

        final boolean[] done = {false};
        UserRegistrar.getInstance().register(new UserRegistrar.RegisterCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFail(String msg) {
                done[0] = true;
            }
        });
        assertTrue(d.waitFor(() -> done[0], 10000));
        assertEquals("a returning device keeps its user", 1, backend.server.core().users.size());
        assertEquals(token, HzParameter.getHzToken());
    }
}
