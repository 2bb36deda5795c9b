/*
 * Sets up the SDK at application start. It registers WzQuickProcessor with the QuickManager
 * singleton and picks the default base activity from the SDK type. It then sets the single-page
 * activity. After that, a background task sets up the Baidu ad and novel SDKs when a novel app sid
 * is configured. postInit adds nothing.
 */
package com.hz.wzsdk.ui.processor;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.sdk.core.AppExecutor.TaskExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.ui.activitys.WzFloatActivity;
import com.hz.wzsdk.ui.ui.activitys.WzFullActivity;
import com.hz.wzsdk.ui.ui.activitys.WzSingleActivity;

public class WzSDKInitProcessor extends SdkInitProcessor {
    @Override
    public void init(Application application) {
        SdkLogger.debug("devlog", "WzSDKInitProcessor init");
        QuickManager quickManager = QuickManager.INSTANCE;
        quickManager.init(new WzQuickProcessor());
        // A type of 2 selects the floating activity; any other value falls back to the full-screen
        // activity.
        if (ContentConfig.getWz_sdk_type() == 2) {
            quickManager.setDefaultBaseActivity(WzFloatActivity.class);
        } else {
            Log.e("QuickProcessor", "setDefaultBaseActivity----" + WzFullActivity.class);
            quickManager.setDefaultBaseActivity(WzFullActivity.class);
        }

        quickManager.setSingleActivity(WzSingleActivity.class);

        // Runs on the loading executor so the Baidu setup does not block init. Any exception is
        // caught and printed, so a failure there does not escape the task.
        TaskExecutor.loading().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String newSdkAppSid = ContentConfig.mTTConfigBean.getNovel().getAppSid();
                    // An empty or null sid skips the Baidu setup entirely.
                    if (!TextUtils.isEmpty(newSdkAppSid)) {
                        BDAdConfig bdAdConfig = new BDAdConfig.Builder().setAppName(AppUtils.getAppName()).setAppsid(newSdkAppSid).build(application);
                        bdAdConfig.init();
                        NovelSDKConfig.attachBaseContext(application, newSdkAppSid, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void postInit(Application application) {

    }
}
