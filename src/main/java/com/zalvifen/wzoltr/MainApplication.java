/*
 * The real Application. onCreate pre-initializes the SDK with a fixed app id and a channel read
 * under "WZ_CHANNEL". Full SDK setup happens later, when a caller invokes the static init.
 */
package com.zalvifen.wzoltr;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.hz.lib.xutil.common.logger.Logger;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.wzsdk.core.api.WZSDK;

public class MainApplication extends Application {
    private static int appId = 10175;


    public static void init(Application app, WZSDK.IWZSDKInitListener initListener) {
        WZSDK.isInnerApp = true;
        WZSDK.setSdkType(1);
        Log.d("wzsdk", "sdk init begin");
        WZSDK.init(app, initListener);
        // The logger settings are applied only after WZSDK.init returns, so anything logged during
        // init uses the earlier settings.
        Logger.setDebug(true);
        Logger.setPriority(0);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run before any class from a secondary dex is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WZSDK.preInit(this, appId, AppLauncher.getChannel(this, "WZ_CHANNEL"));
    }

}
