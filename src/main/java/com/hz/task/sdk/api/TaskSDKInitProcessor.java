package com.hz.task.sdk.api;

import android.app.Application;

import com.hz.task.sdk.bll.TaskQuickProcessor;
import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * Registers the task SDK's routes with QuickManager at init.
 */
public class TaskSDKInitProcessor extends SdkInitProcessor {
    @Override
    public void init(Application application) {
        QuickManager.INSTANCE.init(new TaskQuickProcessor());
    }

    @Override
    public void postInit(Application application) {

    }
}
