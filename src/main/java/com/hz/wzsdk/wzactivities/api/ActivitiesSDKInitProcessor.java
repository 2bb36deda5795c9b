/*
 * Plugs the activities module into SDK startup: init registers an ActivitiesQuickProcessor with
 * the shared QuickManager, and postInit does nothing.
 */
package com.hz.wzsdk.wzactivities.api;

import android.app.Application;

import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.wzactivities.bll.ActivitiesQuickProcessor;

public class ActivitiesSDKInitProcessor extends SdkInitProcessor {
    @Override
    public void init(Application application) {
        QuickManager.INSTANCE.init(new ActivitiesQuickProcessor());
    }

    @Override
    public void postInit(Application application) {

    }
}
