package com.valtebex.ibxmodule;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.valtebex.ibxmodule.utils.Utils;

import java.security.MessageDigest;

/**
 * The reward module ("玩赚赏金"): set up once with the channel's app key and secret and the user
 * (initSdk), it shows its task wall (showAd), a web page of the module's server on which the user
 * picks an app, plays it for the asked time and claims the reward. The page address is signed:
 * sign = md5(appKey + userId + deviceId + timestamp + appSecret).
 */
public class AdRewardSession {
    /** Base address of the task wall (pointed at the backend by the labor settings). */
    public static final String WALL_URL = "https://ibx.sdk-host.example/h5/index";

    private static final AdRewardSession INSTANCE = new AdRewardSession();

    private Application application;
    private String appKey = "";
    private String appSecret = "";
    private String userId = "";
    private String deviceId = "";
    private boolean debugMode;

    public static AdRewardSession getInstance() {
        return INSTANCE;
    }

    public AdRewardSession initSdk(Application application, String appKey, String userId, String deviceId, String appSecret) {
        this.application = application;
        this.appKey = appKey == null ? "" : appKey;
        this.userId = userId == null ? "" : userId;
        this.deviceId = deviceId == null ? "" : deviceId;
        this.appSecret = appSecret == null ? "" : appSecret;
        Utils.setApplication(application);
        Utils.delete(application);
        return this;
    }

    public AdRewardSession setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isInited() {
        return application != null;
    }

    /** Opens the task wall; before initSdk it throws, as nothing is known to show. */
    public void showAd(Activity activity) {
        if (application == null) {
            throw new IllegalStateException("initSdk first");
        }
        Intent intent = new Intent(activity, IbxWebActivity.class);
        intent.putExtra(IbxWebActivity.EXTRA_URL, wallUrl(System.currentTimeMillis() / 1000));
        activity.startActivity(intent);
    }

    /** The signed address of the task wall at the given time (seconds). */
    public String wallUrl(long timestamp) {
        String ts = String.valueOf(timestamp);
        return WALL_URL + "?appkey=" + android.net.Uri.encode(appKey)
                + "&userid=" + android.net.Uri.encode(userId)
                + "&deviceid=" + android.net.Uri.encode(deviceId)
                + "&timestamp=" + ts
                + "&sign=" + sign(appKey, userId, deviceId, ts, appSecret);
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** md5 (lower-case hex) of the joined parts. */
    public static String sign(String appKey, String userId, String deviceId, String timestamp, String appSecret) {
        String text = (TextUtils.isEmpty(appKey) ? "" : appKey) + userId + deviceId + timestamp + appSecret;
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
