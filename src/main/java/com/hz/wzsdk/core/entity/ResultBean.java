/*
 * Holds one HTTP result: error flag, code, message, timestamp and a data string that may be
 * encrypted. getDecryptData yields readable text, decrypting obj when security is set, and the
 * getJavaBean overloads parse that text with Gson, log it and return null on any failure. toString
 * renders the fields as JSON.
 */
package com.hz.wzsdk.core.entity;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.security.AesUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.http.BaseResultBean;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.http.JsonFormatter;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.WZParameterUtils;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONObject;

public class ResultBean implements Serializable {
    private boolean error;
    private String obj;
    /**
     * getDecryptData recomputes this on every call when security is true, so a value from
     * setDecryptData is overwritten then, and it is never read when security is false.
     */
    private String decryptData;
    private String errCode;
    private String msg;
    private boolean security = false;
    private long timestamp;

    public String getDecryptData() {
        // With security off, obj is returned as is; nothing is decrypted or cached.
        if (this.security) {
            String tokenSecret = HttpParams.getTokenSecret();
            // When getSkType is 2, decryption with the two DomainPoolManager values is tried first
            // and the token secret only as fallback; any other type uses the token secret alone.
            if (WZParameterUtils.getSkType() == 2) {
                this.decryptData = AesUtils.decrypt(this.obj, DomainPoolManager.getInstance().getKeyRequestUrl(), DomainPoolManager.getInstance().getViUrl());
                // Fall back to the token secret when the result is not valid JSON (any JSON value
                // passes, so a payload that is a JSON array is kept too)
                if (!BaseResultBean.isJsonValue(this.decryptData)) {
                    this.decryptData = AesUtils.decrypt(this.obj, tokenSecret);
                }
            } else {
                this.decryptData = AesUtils.decrypt(this.obj, tokenSecret);
            }
            return this.decryptData;
        }
        return this.obj;
    }

    public String getErrCode() {
        return this.errCode;
    }

    public boolean getError() {
        return this.error;
    }

    /**
     * For non-generic targets; the class name is also logged beside the decrypted JSON.
     */
    public <T> T getJavaBean(Class<T> cls) {
        try {
            String decryptData = getDecryptData();
            SdkLogger.error2("httplog", "解密信息:timestamp: " + this.timestamp + ", clazz: " + cls.getName() + ", json: " + JsonFormatter.formatJson(decryptData));
            return GsonUtils.fromJson(decryptData, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getMsg() {
        return this.msg;
    }

    public String getObj() {
        return this.obj;
    }

    public boolean getSecurity() {
        return this.security;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setDecryptData(String decryptData) {
        this.decryptData = decryptData;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public void setSecurity(boolean security) {
        this.security = security;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // JSON text (CommonObserver reads "code" from it to spot an invalid token); values are escaped.
        java.util.Map<String, Object> m = new java.util.LinkedHashMap<>();
        // String.valueOf turns null fields into the text "null" and the timestamp into a string,
        // e.g. errCode null and timestamp 0 give "code":"null" and "timestamp":"0"; LinkedHashMap
        // keeps key order.
        m.put("code", String.valueOf(this.errCode));
        m.put("msg", String.valueOf(this.msg));
        m.put("timestamp", String.valueOf(this.timestamp));
        // data is the raw obj, so an encrypted payload stays encrypted here.
        m.put("data", String.valueOf(this.obj));
        return new JSONObject(m).toString();
    }

    /**
     * TypeToken keeps generic arguments such as List<Foo> that a Class loses, so this overload
     * suits generic targets.
     */
    public <T> T getJavaBean(TypeToken<T> typeToken) {
        try {
            String decryptData = getDecryptData();
            SdkLogger.error2("httplog", "解密信息:timestamp: " + this.timestamp + ", json: " + JsonFormatter.formatJson(decryptData));
            return GsonUtils.fromJson(decryptData, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> T getJavaBean(Type type) {
        try {
            String decryptData = getDecryptData();
            SdkLogger.error2("httplog", "解密信息:timestamp: " + this.timestamp + ", json: " + JsonFormatter.formatJson(decryptData));
            return GsonUtils.fromJson(decryptData, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
