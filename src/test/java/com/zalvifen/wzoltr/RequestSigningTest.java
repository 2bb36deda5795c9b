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
public class RequestSigningTest {

    /** A class rule, so the backend is up before Robolectric creates the Application (whose start calls it). */
    @ClassRule
    public static TestServer backend = new TestServer();

    private static Map<String, Object> map(String k, Object v) {
        Map<String, Object> m = new HashMap<>();
        m.put(k, v);
        return m;
    }

    /** data = AES(app params) with the built-in key, sign = md5(appId+cid+deviceId+hzToken+plain+timestamp). */
    @Test
    public void requestIsEncryptedAndSigned_serverRefusesATamperedOne() {
        Map<String, Object> body = HttpParams.buildEncryptedParams(map("page", 3));
        assertEquals(1, ((Number) body.get("skType")).intValue());
        String plain = Crypto.aesDecrypt((String) body.get("data"), Crypto.WZ_AES_KEY, null);
        assertNotNull("data decrypts with the app's key", plain);
        assertTrue(plain.contains("\"page\":3"));
        org.json.JSONObject p;
        try {
            p = new org.json.JSONObject(plain);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        String expect = Crypto.md5(p.opt("appId") + "" + p.opt("cid") + body.get("deviceId") + p.opt("hzToken")
                + plain + body.get("timestamp"));
        assertEquals(expect, body.get("sign"));

        ResultBean ok = HttpClient.INSTANCE.getService(ApiServices.class).fetchAppV3Config(body).blockingFirst();
        assertFalse(ok.getMsg(), ok.getError());
        assertNotNull(ok.getJavaBean(NewDynamicConfig.class));

        Map<String, Object> tampered = HttpParams.buildEncryptedParams(map("page", 3));
        String sign = (String) tampered.get("sign");
        tampered.put("sign", (sign.charAt(0) == '0' ? "1" : "0") + sign.substring(1));
        ResultBean refused = HttpClient.INSTANCE.getService(ApiServices.class).fetchAppV3Config(tampered).blockingFirst();
        assertTrue(refused.getError());

}
}
