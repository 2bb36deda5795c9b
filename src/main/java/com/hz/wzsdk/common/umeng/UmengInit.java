/*
 * Initializes the Umeng common and share SDKs from a bundled configuration asset. getUmengConfig
 * lazily loads UmengConfig into a static field, preferring the plain JSON asset and falling back
 * to the AES-encrypted _sign asset. initWithCallback resets that field and reloads it, then checks
 * that a config and its wechat section exist. It needs both a channel id and an appId before
 * calling UMConfigure.init and registering each of the wechat and qq platforms that has both keys.
 * Results go to the optional callback, and init passes none.
 */
package com.hz.wzsdk.common.umeng;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.resources.ResourceUtils;
import com.hz.lib.xutil.security.AesUtils;
import com.hz.sdk.core.SdkInfo;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

/**
 * 友盟分享初始化
 */
public class UmengInit {
    /**
     * Receives the outcome of initWithCallback: onFail gets a short reason or the caught
     * exception's message, which may be null.
     */
    public interface InitCallback {
        void onFail(String errMsg);

        void onSuccess();
    }

    /**
     * Shared cache for getUmengConfig. initWithCallback replaces it before each load.
     */
    private static UmengConfig umengConfig;

    /**
     * Reloads when the cache is null or lacks appId or appSecret, so a complete config is read
     * only once. The signed asset is tried only when the plain one is empty. Any exception leaves
     * the cached value as it was, and that value is returned.
     */
    public static UmengConfig getUmengConfig() {
        try {
            if (umengConfig == null || TextUtils.isEmpty(umengConfig.appId) || TextUtils.isEmpty(umengConfig.appSecret)) {
                String dataStr = ResourceUtils.getFileFromAssets(ContentConfig.AssetsConstants.WZ_UMENG_CFG);
                if (!TextUtils.isEmpty(dataStr)) {
                    umengConfig = GsonUtils.fromJson(dataStr, UmengConfig.class);
                    Log.e("pgaipcInitUmConfig", "getUmConfig success");
                } else {
                    String dataStr1 = ResourceUtils.getFileFromAssets(ContentConfig.AssetsConstants.WZ_UMENG_CFG_SIGN);
                    if (!TextUtils.isEmpty(dataStr1)) {
                        // The token secret decrypts the signed asset into JSON that is parsed into
                        // the same UmengConfig type.
                        String dec = AesUtils.decrypt2(dataStr1, HttpParams.getTokenSecret());
                        Log.e("pgaipcInitUmConfigSign", "getUmConfig success");
                        umengConfig = GsonUtils.fromJson(dec, UmengConfig.class);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return umengConfig;
    }

    /**
     * Variant without a callback, so the caller gets no result.
     */
    public static void init(Application application) {
        initWithCallback(application, null);
    }


    public static void initWithCallback(Application application, InitCallback callback) {
        if (application == null) {
            if (callback != null) {
                callback.onFail("application is null");
            }
            return;
        }

        String channel = SdkInfo.HzParameter.getChannelId();

        try {
            // A fresh instance discards any config loaded earlier, so getUmengConfig rereads the
            // assets unless this instance already has appId and appSecret. Its return value is
            // ignored because the static field is read directly.
            umengConfig = new UmengConfig();
            getUmengConfig();
            // After the reset above, null here means a parse in getUmengConfig stored null, not
            // that the assets were empty.
            if (umengConfig == null) {
                SdkLogger.errorMessage(ContentConfig.AssetsConstants.WZ_UMENG_CFG + "文件中的json数据格式错误");
                if (callback != null) callback.onFail("umeng config is null");
                return;
            }

            // The wechat section is mandatory while qq is optional. The debug log below also
            // dereferences it.
            if (umengConfig.wechat == null) {
                SdkLogger.errorMessage(ContentConfig.AssetsConstants.WZ_UMENG_CFG + "文件中的微信信息未配置");
                if (callback != null) callback.onFail("wechat config is null");
                return;
            }

            // Both a channel id and an appId are required. Otherwise initialization is skipped
            // with an error log and the callback's onFail.
            if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(umengConfig.appId)) {
                //各个平台的配置，建议放在全局Application或者程序入口
                UMConfigure.init(application, umengConfig.appId, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
                UMConfigure.setLogEnabled(AppUtils.isAppDebug());
                SdkLogger.debugMessage("[Share] umShareInfo: " + umengConfig.appId + ", " + umengConfig.wechat.appId);
                // A platform is registered only when both its appId and appSecret are non-empty.
                // Its file provider authority is the package name plus .fileprovider, e.g.
                // com.example.fileprovider.
                if (umengConfig.wechat != null && !TextUtils.isEmpty(umengConfig.wechat.appId) && !TextUtils.isEmpty(umengConfig.wechat.appSecret)) {
                    PlatformConfig.setWeixin(umengConfig.wechat.appId, umengConfig.wechat.appSecret);
                    PlatformConfig.setWXFileProvider(application.getPackageName() + ".fileprovider");
                }
                if (umengConfig.qq != null && !TextUtils.isEmpty(umengConfig.qq.appId) && !TextUtils.isEmpty(umengConfig.qq.appSecret)) {
                    PlatformConfig.setQQZone(umengConfig.qq.appId, umengConfig.qq.appSecret);
                    PlatformConfig.setQQFileProvider(application.getPackageName() + ".fileprovider");
                }
                // Success is reported even when neither platform had complete keys.
                if (callback != null) callback.onSuccess();
            } else {
                SdkLogger.errorMessage("[Share] init umeng, channelId or appid is null");
                if (callback != null) callback.onFail("channelId or appid is null");
            }
        } catch (Throwable e) {
            // Catching Throwable routes errors from the Umeng calls to onFail as well.
            SdkLogger.logError("[Share] init UM fail", e);
            if (callback != null) callback.onFail(e.getMessage());
        }
    }
}
