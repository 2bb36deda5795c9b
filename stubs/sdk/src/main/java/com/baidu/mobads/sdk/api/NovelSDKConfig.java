// Stand-in for the Baidu ads SDK's novel entry: hands the host application and app sid to the bundled novel
// reader, which the real SDK does by registering its HostInfo and starting the novel SDK. Like the SDK, it
// reaches its novel module by name, so the host builds without it.
package com.baidu.mobads.sdk.api;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class NovelSDKConfig {
    /** Version string the stand-in reports as the SDK's. */
    public static final String SDK_VERSION = "9.3";

    public static void attachBaseContext(Context context, String appsid, String appKey) {
        Application application = (Application) context.getApplicationContext();
        Class<?> hostInfo;
        try {
            hostInfo = Class.forName("com.baidu.searchbox.service.registry.provider.NovelHostInfo");
        } catch (ClassNotFoundException e) {
            Log.w("NovelSDKConfig", "novel module not in this build");
            return;
        }
        try {
            hostInfo.getMethod("attach", Application.class, String.class, String.class)
                    .invoke(null, application, appsid, SDK_VERSION);
            Class.forName("com.baidu.searchbox.service.registry.ServiceRegistry")
                    .getMethod("registerHostInfoClass", Class.class).invoke(null, hostInfo);
            Object sdk = Class.forName("com.baidu.searchbox.novel.sdk.NovelSdk").getMethod("getInstance").invoke(null);
            sdk.getClass().getMethod("init", Context.class).invoke(sdk, application);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("novel module start failed", e);
        }
    }
}
