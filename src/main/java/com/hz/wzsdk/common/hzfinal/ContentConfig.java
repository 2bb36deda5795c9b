/*
 * Loads SDK configuration beans from bundled asset JSON files into static fields, once per
 * process. init stores the Application, then fills mTTConfigBean and mBaseFinalBean. Each bean has
 * a plain asset and a _sign asset whose text is AES-decrypted with the token secret before
 * parsing. Because the loaders run in a fixed order, the signed TT file overrides the plain one,
 * while the plain base_final file overrides the signed one. An empty asset keeps the previous
 * value, which is a default bean when nothing has loaded, and load failures are printed and
 * swallowed.
 */
package com.hz.wzsdk.common.hzfinal;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.security.AesUtils;
import com.hz.sdk.core.utils.AssetUtils;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.GsonUtils;

public class ContentConfig {
    /**
     * Set only by init. The loaders read assets through it, so calling them before init throws
     * inside their try blocks and leaves the default bean in place.
     */
    public static Application mApplication;
    /**
     * Set before any loading, so a second init call is ignored even if the first call's loads
     * failed.
     */
    private static boolean mIsInit = false;

    /**
     * SDK类型，默认1
     */
    public static int wz_sdk_type = 1;

    public static int getWz_sdk_type() {
        return wz_sdk_type;
    }

    public static void setWz_sdk_type(int wz_sdk_type) {
        ContentConfig.wz_sdk_type = wz_sdk_type;
    }

    public static void init(Application application) {
        if (mIsInit) return;
        mIsInit = true;
        mApplication = application;

        // Order matters here: initTTConfigSign runs after initTTConfig, so a readable signed TT
        // asset replaces the plain result.
        initTTConfig();
        initTTConfigSign();

        // Here the signed file loads first, so a non-empty base_final.json replaces whatever
        // base_final_sign.json produced.
        initBaseFinalSignCfg();
        initBaseFinalCfg();
    }

    public static TTConfigBean mTTConfigBean;

    /**
     * Creates a default bean before the read, so an empty or unreadable asset keeps the current
     * value instead of leaving the field null.
     */
    public static void initTTConfig() {
        if (mTTConfigBean == null) {
            mTTConfigBean = new TTConfigBean();
        }

        try {
            String dataStr = AssetUtils.readAsset(mApplication.getApplicationContext(), AssetsConstants.TT_CFG);
            if (!TextUtils.isEmpty(dataStr)) {
                mTTConfigBean = GsonUtils.fromJson(dataStr, TTConfigBean.class);
                Log.e("pgaipcInitTTConfig", "success");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public static void initTTConfigSign() {
        if (mTTConfigBean == null) {
            mTTConfigBean = new TTConfigBean();
        }

        try {
            String dataStr = AssetUtils.readAsset(mApplication.getApplicationContext(), AssetsConstants.TT_CFG_SIGN);
            if (!TextUtils.isEmpty(dataStr)) {
                // Decryption and parsing share one try block, so a wrong key or malformed text
                // leaves the bean from initTTConfig untouched.
                mTTConfigBean = GsonUtils.fromJson(AesUtils.decrypt2(dataStr, HttpParams.getTokenSecret()), TTConfigBean.class);
                Log.e("pgaipcInitTTConfigsign", "success");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static BaseFinalBean mBaseFinalBean;

    public static void initBaseFinalCfg() {

        if (mBaseFinalBean == null) {
            mBaseFinalBean = new BaseFinalBean();
        }

        try {
            String dataStr = AssetUtils.readAsset(mApplication.getApplicationContext(), AssetsConstants.FINAL_CFG);
            if (TextUtils.isEmpty(dataStr)) {
                return;
            }
            mBaseFinalBean = GsonUtils.fromJson(dataStr, BaseFinalBean.class);
            Log.e("pgaipcInitBaseFinalCfg", "initBaseFinalCfg success");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void initBaseFinalSignCfg() {

        if (mBaseFinalBean == null) {
            mBaseFinalBean = new BaseFinalBean();
        }

        try {
            String dataStr = AssetUtils.readAsset(mApplication.getApplicationContext(), AssetsConstants.FINAL_CFG_SIGN);
            if (TextUtils.isEmpty(dataStr)) {
                return;
            }
            mBaseFinalBean = GsonUtils.fromJson(AesUtils.decrypt2(dataStr, HttpParams.getTokenSecret()), BaseFinalBean.class);
            Log.e("pgaipcInitBaseFinalCfgSign", "initBaseFinalCfg success");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds asset file names. Where a _sign file is read in this code, its text is decrypted with
     * AesUtils.decrypt2 and the token secret before it is parsed like its plain twin.
     */
    public interface AssetsConstants {
        /**
         * 友盟配置文件名
         */
        String WZ_UMENG_CFG = "wz_umeng_cfg.json";

        String WZ_UMENG_CFG_SIGN = "wz_umeng_cfg_sign.json";
        /**
         * tt
         */
        String TT_CFG = "tt_config.json";

        /**
         * tt
         */
        String TT_CFG_SIGN = "tt_config_sign.json";

        /**
         * AdConfig
         */
        String WZ_AD_CFG = "hz_ad_config.json";

        /**
         * AdConfig
         */
        String WZ_AD_CFG_SIGN = "hz_ad_config_sign.json";
        /**
         * Final
         */
        String FINAL_CFG = "base_final.json";
        String FINAL_CFG_SIGN = "base_final_sign.json";
    }
}
