/*
 * Builds the GroMore mediation configuration and starts the SDK once per process. `init` goes
 * through `initSdkOnce`, which checks a static flag before calling `buildConfig`. `buildConfig`
 * combines user-segment data from `HzParameter`, the app name and debuggable flag, the Android ID
 * from `getAndroidId`, fixed Pangle options, and a local JSON config read from assets by
 * `readAssetText`.
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.utils.AppLauncher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class GromoreSdkHelper {

    /**
     * Shared by every caller in the process and never reset, so once initialization has succeeded,
     * later init calls with a different appId are ignored.
     */
    private static boolean sdkInitialized = false;

    /**
     * 为横幅广告初始化Unity
     */
    public static void initBanner(Activity context) {
        GMMediationAdSdk.initUnityForBanner(context);
    }

    /**
     * Builds a fresh config on each call; the asset file is read again every time.
     */
    public static GMAdConfig buildConfig(Context context, String appId) {

        // Only the user id and channel come from runtime parameters; gender, sub-channel, age and
        // value group are fixed literals.
        GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
        userInfoForSegment.setUserId(HzParameter.getDeviceId()); //用户id
        userInfoForSegment.setGender("male");
        userInfoForSegment.setChannel(HzParameter.getChannelId());
        userInfoForSegment.setSubChannel("sub-channel");
        userInfoForSegment.setAge(999);
        userInfoForSegment.setUserValueGroup("user-value-group");

        // Stays null if the asset text is not valid JSON, including the empty string
        // `readAssetText` returns when the file cannot be opened; that null is then passed to
        // `setCustomLocalConfig`.
        JSONObject json = null;
        try {
            json = new JSONObject(readAssetText("gromore_local_config.json", context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Debug mode follows whether the app is built debuggable, so release builds send false.
        return new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(AppLauncher.getAppName(context)) //应用名称
                .setDebug(AppLauncher.isDebuggable(context)) // 是否开启debug
                .setPublisherDid(getAndroidId(context)) //设备ID
                .setOpenAdnTest(false) // 是否开启adn测试
                .setConfigUserInfoForSegment(userInfoForSegment) // 用户分群信息
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false)
                        .setTitleBarTheme(1)
                        .setAllowShowNotify(true) //是否允许sdk展示通知栏提示
                        .setAllowShowPageWhenScreenLock(true) //是否在锁屏场景允许展示广告落地页
                        .setDirectDownloadNetworkType(new int[]{4, 5}) //允许直接下载的网络状态集合
                        .setIsUseTextureView(true)
                        .setNeedClearTaskReset(new String[0])
                        .setKeywords("")
                        .build())
                .setPrivacyConfig(new GMPrivacyConfig() {
                    @Override
                    public String NCJhUlĀNCJhUlܹĀ() {
                        return "";
                    }

                    @Override
                    public boolean Uc50RyāUc50Ryбā() {
                        return true;
                    }
                })
                .setCustomLocalConfig(json)
                .build();
    }

    /**
     * Concatenates lines without their separators, so "{\n\"a\":1}" becomes "{\"a\":1}", which is
     * harmless for JSON. On an IOException it logs and returns whatever was read so far, possibly
     * an empty string.
     */
    public static String readAssetText(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        // Try-with-resources closes the reader and the asset stream even when reading fails. The
        // reader decodes with the platform default charset.
        try (InputStream is = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    private static void initSdkOnce(Context context, String appId) {
        if (sdkInitialized) {
            return;
        }
        GMMediationAdSdk.initialize(context, buildConfig(context, appId));
        // Set only after `initialize` returns, so if it throws, the flag stays false and the next
        // call tries again.
        sdkInitialized = true;
    }

    public static void init(Context context, String appId) {
        initSdkOnce(context, appId);
    }

    /**
     * Reads through `Settings.System`. Any exception is logged and results in null, which is then
     * used as the publisher device id.
     */
    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;

    }

}
