/*
 * Registers the nodes module's route handler with the shared quick-route manager during SDK init;
 * postInit does nothing.
 */
package com.hz.wzsdk.nodes.common.processor;

import android.app.Application;

import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * SDK初始化器
 */
public class CommonSDKInitProcessor extends SdkInitProcessor {
    @Override
    public void init(Application application) {
        QuickManager.INSTANCE.init(new CommonQuickProcessor());
    }

    @Override
    public void postInit(Application application) {

    }
}
