// Stand-in for the UMeng share SDK: the entry point. Sign-in with a platform needs the platform's
// app installed; it then yields this device's account on that platform (an id kept on the device).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI sInstance;
    private final Context context;
    private UMShareConfig shareConfig = new UMShareConfig();
    ShareAction lastShare;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        if (platform == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("umeng_socialize_stand_in", Context.MODE_PRIVATE);
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return platform != null && prefs().getBoolean("auth_" + platform.getPackageName(), false);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authorize(activity, platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authorize(activity, platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (platform != null) {
                prefs().edit().remove("auth_" + platform.getPackageName()).apply();
            }
            if (listener != null) {
                listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<>());
            }
        });
    }

    private void authorize(Activity activity, SHARE_MEDIA platform, int action, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            listener.onStart(platform);
            if (!isInstall(activity, platform)) {
                listener.onError(platform, action, new Throwable("2008 没有安装应用"));
                return;
            }
            prefs().edit().putBoolean("auth_" + platform.getPackageName(), true).apply();
            listener.onComplete(platform, action, account(platform));
        });
    }

    /**
     * The device's account on the platform: ids made once on this device and kept.
     */
    private Map<String, String> account(SHARE_MEDIA platform) {
        String key = "openid_" + platform.getPackageName();
        String openid = prefs().getString(key, null);
        if (openid == null) {
            openid = "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 27);
            prefs().edit().putString(key, openid).apply();
        }
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("uid", openid);
        map.put("unionid", "u" + openid.substring(1));
        map.put("name", "用户" + openid.substring(openid.length() - 4));
        map.put("gender", "男");
        map.put("iconurl", "");
        map.put("city", "");
        map.put("province", "");
        map.put("country", "");
        map.put("accessToken", openid);
        return map;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }
}
