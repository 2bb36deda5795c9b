/*
 * Adapts the AdInitializer hook by handing the application and app id to GromoreSdkHelper.init.
 */
package com.hz.ad.sdk.gromore;

import android.app.Application;

import com.hz.ad.sdk.adapter.base.AdInitializer;

public class GromoreInitCallback implements AdInitializer {

    @Override
    public void init(Application application, String appId, String channel) {
        GromoreSdkHelper.init(application, appId);
    }

}
