/*
 * Loads the SDK's ad configuration once from app assets into the shared static mAdConfigBean. A
 * plain JSON asset is parsed first. Then, if the second asset has content, it is AES-decrypted
 * with the key from HttpParams and parsed, replacing the first result.
 */
package com.hz.wzsdk.core.ad;

import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.security.AesUtils;
import com.hz.sdk.core.utils.AssetUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.entity.AdConfigBean;

public class AdConfig {
    private static boolean init;
    public static AdConfigBean mAdConfigBean;

    //初始化广告配置
    public static void init() {
        if (init) {
            return;
        }
        // The flag is set before any reading, so a later call returns at once even when neither
        // asset had content.
        init = true;

        // 读取配置文件
        String configFile = "hz_ad_config.json";
        String adConfig = AssetUtils.readAsset(XUtil.getContext().getApplicationContext(), configFile);
        if (!TextUtils.isEmpty(adConfig)) {
            mAdConfigBean = GsonUtils.fromJson(adConfig, AdConfigBean.class);
            SdkLogger.error2("pgaipcInitAdConfig", "init success");
        }

        // 优先读取加密配置
        String configFile2 = "hz_ad_config_sign.json";
        String adConfig2 = AssetUtils.readAsset(XUtil.getContext().getApplicationContext(), configFile2);
        // Runs last, so it wins over the plain file when both assets exist.
        if (!TextUtils.isEmpty(adConfig2)) {
            adConfig2 = AesUtils.decrypt2(adConfig2, HttpParams.getAesKey());
            SdkLogger.error2("pgaipcInitAdConfigsign", "init success");
            mAdConfigBean = GsonUtils.fromJson(adConfig2, AdConfigBean.class);
            SdkLogger.error2("pgaipcInitAdConfigsign", "init success");
        }
    }


}
