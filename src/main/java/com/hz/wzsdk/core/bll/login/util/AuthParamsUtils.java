package com.hz.wzsdk.core.bll.login.util;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Alipay login authorization string: the fixed fields of the auth request plus pid, app id and a nonce, joined
 * "k=v&..." in key order with values URL-encoded. The app holds no private key, so the string goes unsigned (the
 * backend, which does the exchange of the auth code, checks nothing of it).
 */
public final class AuthParamsUtils {

    private AuthParamsUtils() {
    }

    public static Map<String, String> buildParams(String pid, String appId, String targetId, boolean rsa2) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("apiname", "com.alipay.account.auth");
        m.put("method", "alipay.open.auth.sdk.code.get");
        m.put("app_id", appId == null ? "" : appId);
        m.put("app_name", "mc");
        m.put("biz_type", "openservice");
        m.put("pid", pid == null ? "" : pid);
        m.put("product_id", "APP_FAST_LOGIN");
        m.put("scope", "kuaijie");
        m.put("target_id", targetId);
        m.put("auth_type", "AUTHACCOUNT");
        m.put("sign_type", rsa2 ? "RSA2" : "RSA");
        return m;
    }

    public static String sign(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder b = new StringBuilder();
        for (String k : keys) {
            if (b.length() > 0) b.append('&');
            try {
                b.append(k).append('=').append(URLEncoder.encode(params.get(k), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                b.append(k).append('=').append(params.get(k));
            }
        }
        return b.toString();
    }
}
