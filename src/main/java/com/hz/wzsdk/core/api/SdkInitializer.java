/*
 * Runs the SDK's startup steps in a fixed order from an Application: the notification-settings
 * request, starting DomainResolver, reporting the install, and refreshing recommendations.
 */
package com.hz.wzsdk.core.api;

import android.app.Application;

import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.DomainResolver;
import com.hz.wzsdk.core.bll.PermissionHelper;

/**
 * SDK初始化
 */
public class SdkInitializer {
    /**
     * PermissionHelper.requestNotificationSettings runs first and outside any try, so an exception there stops all later
     * steps.
     */
    public static void init(Application application){
        PermissionHelper.requestNotificationSettings(application.getApplicationContext());

        // Each later step has its own try that catches Throwable. A failing step prints its stack
        // trace, and the following steps still run.
        try {
            DomainResolver.getInstance().start();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            DataApi.getInstance().reportInstallApp(application);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            RecommendManager.getInstance().refreshAll();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
