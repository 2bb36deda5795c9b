/*
 * Turns off direct download in the Toutiao init manager, then initializes the AnyThink SDK with
 * the given app id and key.
 */
package com.hz.ad.sdk.topon;

import android.app.Application;

import com.anythink.core.api.ATSDK;
import com.anythink.network.toutiao.TTATInitManager;
import com.hz.ad.sdk.adapter.base.AdInitializer;

public class TopOnSdkInit implements AdInitializer {

    @Override
    public void init(Application application, String appId, String appKey) {
        TTATInitManager.getInstance().setIsOpenDirectDownload(false);
        ATSDK.init(application,appId,appKey);
    }
}
