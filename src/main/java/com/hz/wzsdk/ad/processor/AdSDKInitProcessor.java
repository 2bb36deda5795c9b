/*
 * Initializes the ad stack for the application. It registers a QuickAdProcessor with QuickManager,
 * loads AdConfig and refreshes the blocked-advertiser check. It then initializes AdManager and
 * configures ATSDK logging and channel. Finally it initializes the ad platform and the voice SDK
 * with credentials taken from AdConfig.mAdConfigBean. preInit only delegates to init, and postInit
 * does nothing.
 */
package com.hz.wzsdk.ad.processor;

import ads.loader.AdRequestParams;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATSDK;
import com.hz.ad.sdk.AdManager;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class AdSDKInitProcessor extends SdkInitProcessor {

// SdkInitProcessor declares preInit while WZSDK calls processor.init:
    // both entry points are here, without @Override, so this class fits either name.
    public void preInit(Application application) {
        init(application);
    }

    public void init(Application application) {
        QuickManager.INSTANCE.initAdProcessor(new QuickAdProcessor());
        // AdConfig.init is called here, before initAdSdk, which reads appid, appkey and the voice
        // credentials from AdConfig.mAdConfigBean.
        AdConfig.init();
        Log.e("广告主屏蔽","广告SDK初始化，更新屏蔽广告主判断");
        QuickManager.INSTANCE.updateLimitAd();
        // Uses the same "MEDIA_TOP_ON" key that initAdSdk passes to AdRequestParams.initPlatform.
        AdManager.getInstance().init(application, "MEDIA_TOP_ON");
        initAdSdk(application);
    }

    @Override
    public void postInit(Application application) {

    }

    private static void initAdSdk(Application application) {
        SdkLogger.debugMessage("HZAdSdk init start ");
        // Network logging in ATSDK is on only when the app is a debug build.
        ATSDK.setNetworkLogDebug(AppUtils.isAppDebug());
        // TextUtils.isEmpty is true for both null and "", so a missing channel id is sent as an
        // empty string rather than null.
        ATSDK.setChannel(!TextUtils.isEmpty(HzParameter.getChannelId()) ? HzParameter.getChannelId() : "");

        SPUtils.getString("flowPolicySegment", "");
        AdRequestParams.initPlatform(application, "MEDIA_TOP_ON", AdConfig.mAdConfigBean.getAppid(),AdConfig.mAdConfigBean.getAppkey());

        AdRequestParams.initVoiceSdk(application,AdConfig.mAdConfigBean.getVoiceAppId(), AdConfig.mAdConfigBean.getVoiceAppKey());
    }
}
