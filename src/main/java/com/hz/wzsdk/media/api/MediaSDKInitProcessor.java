/*
 * Wires the media module into SDK startup. On init it registers the media route handler with the
 * shared quick-route manager, then initialises the Kwai auth library and the Douyin open API;
 * postInit does nothing.
 */
package com.hz.wzsdk.media.api;

import android.app.Application;

import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.douyin.DouYinShareManager;
import com.hz.wzsdk.media.bll.MediaQuickProcessor;
import com.kwai.auth.KwaiAuthAPI;

public class MediaSDKInitProcessor extends SdkInitProcessor {

    @Override
    public void init(Application application) {
        QuickManager.INSTANCE.init(new MediaQuickProcessor());
        //快手初始化
        KwaiAuthAPI.init(application);
        //抖音初始化
        String appKey = DouYinShareManager.getInstance().getAppId(application);
        // The app key comes from DouYinShareManager, reading the application, and feeds the config
        // that the factory is initialised with.
        DouYinOpenConfig douYinOpenConfig = new DouYinOpenConfig(appKey);
        DouYinOpenApiFactory.init(douYinOpenConfig);
    }

    @Override
    public void postInit(Application application) {

    }
}
