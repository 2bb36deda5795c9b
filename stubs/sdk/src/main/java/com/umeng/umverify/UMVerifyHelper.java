// Stand-in for the UMeng one-click phone verification SDK. A token needs a ready SIM with a known
// number (as the carrier's gateway does); the token carries that number for the backend stand-in.
// Without one the request fails with the carrier-unavailable code and callers fall back to SMS.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class UMVerifyHelper {
    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_NO_SIM = "600007";

    private static UMVerifyHelper sInstance;
    private final Context context;
    private UMTokenResultListener listener;
    private UMAuthUIControlClickListener uiClickListener;
    private UMAuthUIConfig uiConfig;
    private final Map<String, UMAuthRegisterViewConfig> viewConfigs = new HashMap<>();
    private UMAuthRegisterXmlConfig xmlConfig;

    private UMVerifyHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new UMVerifyHelper(context);
        }
        sInstance.listener = listener;
        return sInstance;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public void setLoggerEnable(boolean enable) {
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        this.uiConfig = config;
    }

    public void addAuthRegistViewConfig(String id, UMAuthRegisterViewConfig config) {
        viewConfigs.put(id, config);
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        this.xmlConfig = config;
    }

    public void removeAuthRegisterViewConfig() {
        viewConfigs.clear();
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    public void closeAuthPageReturnBack(boolean close) {
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    public void getLoginToken(Context ctx, int timeout) {
        final UMTokenResultListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) {
                return;
            }
            String number = null;
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    number = tm.getLine1Number();
                }
            } catch (SecurityException e) {
                number = null;
            }
            try {
                JSONObject ret = new JSONObject();
                if (TextUtils.isEmpty(number)) {
                    ret.put("code", CODE_NO_SIM);
                    ret.put("msg", "no usable SIM");
                    l.onTokenFailed(ret.toString());
                } else {
                    ret.put("code", CODE_SUCCESS);
                    ret.put("token", Base64.encodeToString(("mobile:" + number).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                    l.onTokenSuccess(ret.toString());
                }
            } catch (Exception ignored) {
            }
        });
    }
}
