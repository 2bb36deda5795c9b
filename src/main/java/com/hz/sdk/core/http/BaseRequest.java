/*
 * Base for API requests: a subclass supplies the path and the parameter map, and the post methods
 * join SdkConstants.baseUrl with that path and hand both to HttpPostClient. Because useEncryption
 * always returns true, postWithSkType, postWithTimeout and postToUrl each send a JSON body plus
 * extra headers through postJson, and their postKey argument goes unused on that path. postRequest
 * instead uses postWithCrypto, whose reply is not decrypted. Two static helpers read debug
 * overrides from a ".hzdebug" JSON file on external storage and cache the first non-empty value.
 */
package com.hz.sdk.core.http;

import android.os.Environment;
import android.text.TextUtils;

import com.hz.sdk.core.SdkConstants;
import com.hz.sdk.core.utils.ConfigUtils;
import com.hz.sdk.core.utils.DeviceInfoUtils;
import com.hz.sdk.core.utils.FileCreator;
import com.hz.sdk.core.utils.FileUtils2;
import com.hz.sdk.core.utils.Rc4Utils;
import com.hz.sdk.core.utils.SdkLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseRequest {

    public abstract String getApiPath();

    public abstract Map<String, Object> buildParams() throws Throwable;

    private static String debugRequestUrl;

    private static String debugH5Url;

    /**
     * With useEncryption true, this always calls ConfigUtils.encrypt with the fixed key and
     * ignores publicKey.
     */
    public static String encryptParam(String param, String publicKey) throws Throwable {
        if (useEncryption()) {
            return ConfigUtils.encrypt(param, "YOUR_ENCRYPTION_KEY");
        }
        return  Rc4Utils.encryptToHex(param, publicKey, BaseCodec.CHARSET);
    }

    public static String getDebugRequestUrl() {
        // The file is read again on each call until a non-empty value has been cached.
        if (TextUtils.isEmpty(debugRequestUrl)) {
            File file = new File(Environment.getExternalStorageDirectory(), ".hzdebug");
            FileCreator.createFile(file);
            String temp = FileUtils2.readFile(file);
            try {
                // An empty or non-JSON file throws here; the exception is caught and the field is
                // returned unchanged, which is null before anything has been cached.
                JSONObject filejsonObject = new JSONObject(temp);
                // A file without a "request" key gives "" and caches nothing.
                if (!filejsonObject.has("request")) {
                    return "";
                }
                debugRequestUrl = filejsonObject.getString("request");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return debugRequestUrl;
    }

    public static String getDebugH5Url()
    {
        // Same lookup and caching as getDebugRequestUrl, keyed on "h5" instead of "request".
        if(TextUtils.isEmpty(debugH5Url))
        {
            File file = new File(Environment.getExternalStorageDirectory(), ".hzdebug");
            FileCreator.createFile(file);
            String temp = FileUtils2.readFile(file);
            try {
                JSONObject filejsonObject = new JSONObject(temp);
                if(!filejsonObject.has("h5"))
                {
                    return "";
                }
                debugH5Url = filejsonObject.getString("h5");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return debugH5Url;
    }

    protected String buildUrl() {
        // No separator is added, so either the base URL or getApiPath must supply the slash
        // between them.
        String url = (getBaseUrl() + getApiPath());
        SdkLogger.debugMessage("[url] :" + url);
        return url;
    }

    public String getBaseUrl() {
        return SdkConstants.baseUrl;
    }

    public Map<String, Object> getCommonParams() throws Throwable {
        return DeviceInfoUtils.getBaseParams();
    }

    public Map<String, Object> getDeviceParams() throws Throwable {
        return DeviceInfoUtils.getDeviceInfoParams();
    }

    /**
     * buildParams must return a non-empty map, since postWithCrypto throws on a null or empty one.
     */
    public void postRequest(SuccessCallback successCallback) throws Throwable {
        HttpPostClient.postWithCrypto(buildUrl(), buildParams(), successCallback);
    }

    public void postWithSkType(String postKey, SuccessCallback callback) throws Throwable {
        if (useEncryption()) {
            Map<String, Object> map = new HashMap<>();
            // postJson passes this map as request headers, so skType 1 travels as a header, not in
            // the body.
            map.put("skType", 1);
            HttpPostClient.postJson(buildUrl(), buildParams(), map, callback);
        } else {
            HttpPostClient.doHttpPost(buildUrl(), postKey, buildParams(), callback);
        }
    }

    public void postWithTimeout(String postKey, int timeUnit, SuccessCallback callback) throws Throwable {
        if (useEncryption()) {
            Map<String, Object> map = new HashMap<>();
            map.put("skType", 1);
            // doHttpPost casts this entry to int and uses it as milliseconds for both connect and
            // read timeouts.
            map.put("timeout", timeUnit);
            HttpPostClient.postJson(buildUrl(), buildParams(), map, callback);
        } else {
            HttpPostClient.doHttpPost(buildUrl(), postKey, buildParams(), callback);
        }
    }

    public void postToUrl(String postKey, Map<String, Object> skMap, SuccessCallback callback) throws Throwable {
        if(useEncryption())
        {
            // skMap may be null, in which case only the fixed headers are sent.
            HttpPostClient.postJson(buildUrl(),buildParams(),skMap, callback);
        }else {
            HttpPostClient.doHttpPost(buildUrl(), postKey, buildParams(), callback);
        }
    }

    private static boolean useEncryption() {
        return true;
    }
}
