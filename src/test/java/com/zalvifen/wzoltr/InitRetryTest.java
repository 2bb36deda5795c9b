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
public class InitRetryTest {

    /** A class rule, so the backend is up before Robolectric creates the Application (whose start calls it). */
    @ClassRule
    public static TestServer backend = new TestServer();

    private static Map<String, Object> map(String k, Object v) {
        Map<String, Object> m = new HashMap<>();
        m.put(k, v);
        return m;
    }

    /** With the backend down the start offers a retry; once it is back, the retry goes on to the guide pages. */
    @Test
    public void initFailureOffersRetryWhichSucceedsOnceTheBackendIsBack() throws Exception {
        backend.stop();
        AppDriver d = new AppDriver();
        d.launch();
        d.tap("btn_agree");
        d.tap("btn_agree");
        d.answerPermissions(true);
        assertTrue("retry offered", d.waitFor(() -> d.shows("重试"), 30000));
        backend.restart();
        // an activation answered without its token fails the init as well: the retry is offered again
        backend.server.add("/user/api/wz/user/activity", c -> map("userId", "1"));
        d.tap("重试");
        assertTrue("retry offered after an activation without token", d.waitFor(() -> d.shows("重试"), 30000));
        backend.restart();
        d.tap("重试");
        assertTrue("guide pages after the retry",
                d.waitFor(() -> d.wasStarted("GuidePagesActivity"), 40000));
    }

}
