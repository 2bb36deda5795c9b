package com.hz.sdk.core.parameter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hz.sdk.core.HzSdk;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.DeviceIdUtils;
import com.hz.sdk.core.utils.ImeiUtils;
import com.hz.sdk.core.utils.KeyValueStore;
import com.hz.sdk.core.utils.NetworkUtils;

import java.security.MessageDigest;

import app.stat.event.UserRegistrar;

/**
 * The values every request and sdk carries: app id, channel, versions, the device's ids and
 * properties, and the user's token (hzToken, kept in the sdk's store so a restarted app has it).
 * Several callers reach the same value under different names; each getter says which value it is.
 */
public class HzParameter {
    private static final String KEY_TOKEN = "hz_token";

    private static String customId = "";
    private static String channelId = "";
    private static String sha1 = "";
    private static int appVersion;
    private static String appVersionName = "";
    private static int sdkType;
    private static int cooperateType;
    private static String sdkVersion = "";
    private static String platUid = "";
    private static volatile String token;

    protected HzParameter() {
    }

    /**
     * Device facts as the game bridge reads them.
     */
    public static class Device {
        /**
         * The device id.
         */
        public static String getDeviceId() {
            return HzParameter.getDeviceId();
        }
    }

    private static Context context() {
        return HzSdk.getContext();
    }

    // ---- app ----

    /**
     * Takes the channel the sdk was started with and the sha1 of the app's signing certificate.
     */
    public static void initChannelAndSha1() {
        channelId = HzSdk.getCid();
        sha1 = signatureSha1(context());
    }

    @SuppressWarnings("deprecation")
    private static String signatureSha1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) return "";
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) sb.append(':');
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSha1() {
        return sha1;
    }

    public static void setCustomId(String id) {
        customId = id == null ? "" : id;
    }

    /**
     * The platform app id (the custom id the app started the sdk with).
     */
    public static String getPlatformId() {
        return customId;
    }

    public static String getChannelId() {
        return TextUtils.isEmpty(channelId) ? HzSdk.getCid() : channelId;
    }

    public static String getAppKey() {
        return HzSdk.getAppKey();
    }

    public static void setAppVersion(int versionCode) {
        appVersion = versionCode;
    }

    public static int getAppVersion() {
        return appVersion;
    }

    public static int getAppBuildNumber(Context context) {
        return appVersion;
    }

    public static void setAppVersionName(String versionName) {
        appVersionName = versionName == null ? "" : versionName;
    }

    /**
     * The app version name.
     */
    public static String getAppVersionName() {
        return appVersionName;
    }

    public static void setSdkType(int type) {
        sdkType = type;
    }

    public static int getSdkType() {
        return sdkType;
    }

    public static void setCooperateType(int type) {
        cooperateType = type;
    }

    public static int getCooperateType() {
        return cooperateType;
    }

    public static void setSdkVersion(String version) {
        sdkVersion = version == null ? "" : version;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    // ---- user ----

    public static void setPlatUid(String uid) {
        platUid = uid == null ? "" : uid;
    }

    /**
     * The member id of the signed-in user.
     */
    public static String getPlatUid() {
        return platUid;
    }

    public static String getUserId() {
        return platUid;
    }

    /**
     * Keeps the user's token for this run and in the sdk's store.
     */
    public static void saveToken(String hzToken) {
        token = hzToken;
        KeyValueStore.getInstance().putString(KEY_TOKEN, hzToken);
    }

    public static void saveTokenToPrefs(String hzToken) {
        saveToken(hzToken);
    }

    /**
     * The user's token: this run's, else the stored one, else "".
     */
    public static String getHzToken() {
        if (TextUtils.isEmpty(token) && context() != null) {
            token = KeyValueStore.getInstance().getString(KEY_TOKEN, "");
        }
        return token == null ? "" : token;
    }

    public static String getAccessToken() {
        return getHzToken();
    }

    public static String getAppToken() {
        return getHzToken();
    }

    public static String getCachedToken() {
        return getHzToken();
    }

    public static String getUserToken() {
        return getHzToken();
    }

    public static String getWebToken() {
        return getHzToken();
    }

    /**
     * Asks the backend for the user's token again, off the calling thread.
     */
    public static void refreshTokenAsync() {
        // Before the sdk has started (privacy not yet accepted, no backend address) there is no token to refresh:
        // the activation hands out the first one.
        if (!HzSdk.getInstance().isReady()) return;
        TaskExecutor.getInstance().execute(() -> UserRegistrar.getInstance().register(null));
    }

    // ---- device ----

    /**
     * The device id the backend gave this device.
     */
    public static String getDeviceId() {
        String id = DeviceIdUtils.getCachedDeviceId();
        return id == null ? "" : id;
    }

    public static String getAndroidId(Context context) {
        return DeviceIdUtils.getAndroidId(context);
    }

    /**
     * The OAID.
     */
    public static String getDeviceKey() {
        return DeviceIdUtils.getOaid();
    }

    /**
     * The IMEI.
     */
    public static String getCarrierId(Context context) {
        return ImeiUtils.getImei(context);
    }

    /**
     * The hardware serial.
     */
    public static String getPermittedValue(Context context) {
        return DeviceIdUtils.getSerial();
    }

    /**
     * The brand.
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * The model.
     */
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsName() {
        return "Android";
    }

    public static int getOsVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The Android release name.
     */
    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The screen width in pixels.
     */
    public static int getLatestVersion(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The screen height in pixels.
     */
    public static int getNetworkTypeInt(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The network type (NetworkUtils.NetworkType ordinal).
     */
    public static int getNetworkTypeCode(Context context) {
        return NetworkUtils.getNetworkType(context).ordinal();
    }

    /**
     * The SIM state (TelephonyManager.SIM_STATE_*).
     */
    public static int getSimState(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
    }
}
