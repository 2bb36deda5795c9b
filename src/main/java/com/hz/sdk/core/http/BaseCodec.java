/*
 * Turns a raw server reply into its payload. The JSON envelope is parsed into AdCardHolder, and a
 * set error flag becomes a thrown Throwable carrying the server message. A non-empty "obj" is then
 * either returned as is (parseUserToken) or passed through Rc4Utils.decryptFromHex or
 * ConfigUtils.encryptWithKey with the caller's key (parseResponse). On error code "100001",
 * parseResponse first starts a user-info request that may save a new hzToken, and the static
 * userInfoRequested flag skips that request while one is already marked as running.
 */
package com.hz.sdk.core.http;

import android.text.TextUtils;

import com.hz.sdk.core.SdkInfo;
import com.hz.sdk.core.json.JsonUtils2;
import com.hz.sdk.core.utils.ConfigUtils;
import com.hz.sdk.core.utils.Rc4Utils;
import com.hz.sdk.core.utils.SdkLogger;

import org.json.JSONObject;

public class BaseCodec {
    public static final int TIMEOUT_MS = 30000;

    public static final String CHARSET = "UTF-8";

    /**
     * Set while a user-info refresh runs; every path through refreshUserInfo clears it again,
     * including a throwing callback, whose exception propagates to the catch below.
     */
    private static boolean userInfoRequested;

    public static final String USER_AGENT = "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/29.0.1547.66 Safari/537.36";

    /**
     * Same envelope checks as parseResponse, but the payload comes back unchanged and no error
     * code triggers a refresh.
     */
    static String parseUserToken(String response) throws Throwable {
        SdkLogger.debugMessage("<HTTP> parse response :" + response);
        AdCardHolder responseInfo = JsonUtils2.parseObject(response, AdCardHolder.class);
        if (responseInfo == null) {
            throw new Throwable("<HTTP> parse response fail, response info parse fail");
        }
        if (responseInfo.error) {
            throw new Throwable(responseInfo.msg);
        }
        if (!TextUtils.isEmpty(responseInfo.data)) {
            return responseInfo.data;
        }
        // A null or empty payload gives "" rather than null.
        return "";
    }

    private static void refreshUserInfo() {
        if (userInfoRequested) {
            return;
        }
        userInfoRequested = true;
        try {
            final UserActivityRequest request = new UserActivityRequest();
            // With encryption on, postWithSkType goes through postJson, which calls this callback
            // synchronously with a reply already decrypted with HttpPostClient.APP_ID.
            request.postWithSkType("YOUR_RESPONSE_KEY", new SuccessCallback() {
                @Override
                public void onSuccess(String resp) throws Throwable {
                    SdkLogger.debugMessage("[user] user response, success");
                    if (TextUtils.isEmpty(resp)) {
                        userInfoRequested = false;
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(resp);
                    // A missing or empty hzToken leaves the stored token unchanged.
                    if (jsonObject.has("hzToken") && !TextUtils.isEmpty(jsonObject.getString("hzToken"))) {
                        SdkInfo.HzParameter.saveToken(jsonObject.getString("hzToken"));
                    }
                    userInfoRequested = false;
                }
            });
        } catch (Throwable e) {
            SdkLogger.errorThrowable("[user] request user info fail", e);
            e.printStackTrace();
            userInfoRequested = false;
        }
    }

    static String parseResponse(String response, String key, boolean lock) throws Throwable {
        SdkLogger.debugMessage("<HTTP> parse response :" + response);
        AdCardHolder responseInfo = JsonUtils2.parseObject(response, AdCardHolder.class);
        if (responseInfo == null) {
            throw new Throwable("<HTTP> parse response fail, response info parse fail");
        }
        if (responseInfo.error) {
            // This code starts a token refresh, but the current call still fails with the server
            // message.
            if ("100001".equals(responseInfo.errCode)) {
                refreshUserInfo();
            }
            throw new Throwable(responseInfo.msg);
        }
        if (!TextUtils.isEmpty(responseInfo.data)) {
            // lock true re-encrypts the payload with key and false decrypts it; since data is
            // non-empty here, either helper returns null only when key is null or empty.
            return lock ? BaseCodec.encryptIfValid(responseInfo.data, key) : BaseCodec.decryptIfValid(responseInfo.data, key);
        }
        return "";
    }

    /**
     * Returns null rather than throwing when either string is null or empty.
     */
    public static String decryptIfValid(String str, String key) throws Throwable {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(key)) {
            return Rc4Utils.decryptFromHex(str, key);
        }
        return null;
    }

    public static String encryptIfValid(String str, String key) throws Throwable {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(key)) {
            return ConfigUtils.encryptWithKey(str, key);
        }
        return null;
    }
}
