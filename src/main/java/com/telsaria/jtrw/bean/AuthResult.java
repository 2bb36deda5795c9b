package com.telsaria.jtrw.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of the Alipay authorisation call: resultStatus ("9000" done), resultCode ("200" granted)
 * and the auth code and user id taken from its result text (key=value&... pairs).
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    public AuthResult(Map<String, String> raw, boolean removeBrackets) {
        if (raw == null) {
            return;
        }
        resultStatus = raw.get("resultStatus");
        result = raw.get("result");
        memo = raw.get("memo");
        if (!TextUtils.isEmpty(result)) {
            for (String pair : result.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String k = pair.substring(0, eq);
                String v = pair.substring(eq + 1);
                if (removeBrackets && v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                if ("result_code".equals(k)) {
                    resultCode = v;
                } else if ("auth_code".equals(k)) {
                    authCode = v;
                } else if ("alipay_open_id".equals(k) || "user_id".equals(k)) {
                    alipayOpenId = v;
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getMemo() {
        return memo;
    }
}
