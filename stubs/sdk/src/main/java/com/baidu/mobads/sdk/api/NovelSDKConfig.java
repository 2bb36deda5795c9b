// Stand-in for the Baidu ads SDK's novel entry: hands the host application and app sid to the bundled novel
// reader, which the real SDK does by registering its HostInfo and starting the novel SDK.
package com.baidu.mobads.sdk.api;

import android.app.Application;
import android.content.Context;

import com.baidu.searchbox.novel.sdk.NovelSdk;
import com.baidu.searchbox.service.registry.ServiceRegistry;
import com.baidu.searchbox.service.registry.provider.NovelHostInfo;

public class NovelSDKConfig {
    /** Version string the stand-in reports as the SDK's. */
    public static final String SDK_VERSION = "9.3";

    public static void attachBaseContext(Context context, String appsid, String appKey) {
        Application application = (Application) context.getApplicationContext();
        NovelHostInfo.attach(application, appsid, SDK_VERSION);
        ServiceRegistry.registerHostInfoClass(NovelHostInfo.class);
        NovelSdk.getInstance().init(application);
    }
}
