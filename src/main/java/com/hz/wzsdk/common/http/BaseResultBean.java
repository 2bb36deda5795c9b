/*
 * Holds one server response: error code, message, timestamp, an error flag and a payload string
 * that may be AES-encrypted. getDecryptData yields the payload as plain text, decrypting it when
 * security is set. getJavaBean parses that text with GsonUtils into a class or generic type and
 * returns null on any failure. toString rebuilds a small JSON object, whose "code" CommonObserver
 * inspects.
 */
package com.hz.wzsdk.common.http;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.security.AesUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.WZParameterUtils;

import java.io.Serializable;

import org.json.JSONObject;
import org.json.JSONTokener;

public class BaseResultBean implements Serializable {

    private String errCode;
    private String msg;
    private long timestamp;
    //数据是否被加密
    private boolean security = false;
    private boolean error;

    /**
     * 如果security为true，则取decryptData，否则取obj
     */
    private String obj;
    private String decryptData;

    public boolean getError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public String getDecryptData() {
        // When security is false the payload is returned as is and decryptData is left untouched.
        if (security) {
            String key = HttpParams.getAesKey();
            // For sk type 2 the key and IV are taken from DomainPoolManager first; any other type
            // uses only the HttpParams key.
            if (WZParameterUtils.getSkType() == 2) {
                String aeskey = DomainPoolManager.getInstance().getKeyRequestUrl();
                decryptData = AesUtils.decrypt(obj, aeskey, DomainPoolManager.getInstance().getViUrl());
                // Unless the first key gave valid JSON, the HttpParams key is used instead.
                if (!isJsonValue(decryptData)) {
                    decryptData = AesUtils.decrypt(obj, key);
                }
            }else{
                decryptData = AesUtils.decrypt(obj, key);
            }
            // Decryption runs again on every call, overwriting decryptData each time.
            return decryptData;
        } else {
            return obj;
        }
    }

    /**
     * Whether the text is one JSON value of any kind (an object, an array, a number or a quoted
     * string); unquoted text, which a wrong key's output parses as, is not.
     */
    public static boolean isJsonValue(String text) {
        try {
            // E.g. {"a":1} parses to a JSONObject and gives true, abc parses to an unquoted String
            // and gives false, and "abc" in quotes gives true; any throw, such as from empty text,
            // gives false.
            return !(new JSONTokener(text).nextValue() instanceof String) || text.trim().startsWith("\"");
        } catch (Throwable throwable) {
            return false;
        }
    }

    public void setDecryptData(String decryptData) {
        this.decryptData = decryptData;
    }

    public boolean getSecurity() {
        return security;
    }

    public void setSecurity(boolean security) {
        this.security = security;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public <T> T getJavaBean(Class<T> clazz) {
        try {
            String json = getDecryptData();
            // The plain text is logged before it is parsed, so a parse failure still leaves the
            // payload in the log.
            SdkLogger.error2("httplog","解密信息:timestamp: " + timestamp + ", clazz: " + clazz.getName() + ", json: " + JsonFormatter.formatJson(json));
            return GsonUtils.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any exception from decryption, logging or parsing.
        return null;
    }

    public <T> T getJavaBean(TypeToken<T> typeToken) {
        try {
            String json = getDecryptData();
           SdkLogger.error2("httplog", "解密信息:timestamp: " + timestamp + ", json: " + JsonFormatter.formatJson(json));
            return GsonUtils.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        // JSON text (CommonObserver reads "code" from it to spot an invalid token); values are escaped.
        java.util.Map<String, Object> m = new java.util.LinkedHashMap<>();
        // String.valueOf turns null fields into the text "null", so all four keys are always
        // present.
        m.put("code", String.valueOf(errCode));
        m.put("msg", String.valueOf(msg));
        m.put("timestamp", String.valueOf(timestamp));
        m.put("data", String.valueOf(obj));
        return new JSONObject(m).toString();
    }
}
