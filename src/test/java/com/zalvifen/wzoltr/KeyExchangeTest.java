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
public class KeyExchangeTest {

    /** A class rule, so the backend is up before Robolectric creates the Application (whose start calls it). */
    @ClassRule
    public static TestServer backend = new TestServer();

    private static Map<String, Object> map(String k, Object v) {
        Map<String, Object> m = new HashMap<>();
        m.put(k, v);
        return m;
    }

    /** After the key exchange the app encrypts with the handed-out key and iv and reads sealed answers. */
    @Test
    public void afterKeyExchangeRequestsUseThePoolKeyAndAnswersAreSealed() {
        AppDriver d = new AppDriver();
        DomainPoolManager.getInstance().initFromCache();
        assertTrue("key and iv received", d.waitFor(() ->
                backend.server.core().poolKey.equals(DomainPoolManager.getInstance().getKeyRequestUrl())
                        && backend.server.core().poolIv.equals(DomainPoolManager.getInstance().getViUrl()), 15000));
        Map<String, Object> body = HttpParams.buildEncryptedParams(null);
        assertEquals(2, ((Number) body.get("skType")).intValue());
        ResultBean r = HttpClient.INSTANCE.getService(ApiServices.class).fetchAppV3Config(body).blockingFirst();
        assertTrue("the answer is sealed", r.getSecurity());
        assertNotNull("and the app opens it", r.getJavaBean(NewDynamicConfig.class));
        java.util.List<Call> seenAll = backend.server.calls("/app/api/wz/app/v3/cfg");
        Call seen = seenAll.get(seenAll.size() - 1);
        assertEquals(2, seen.skType);

}
}
