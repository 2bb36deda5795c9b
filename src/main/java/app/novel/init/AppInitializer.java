/*
 * Holds the novel SDK's process-wide setup state in static fields and drives its start-up. The
 * constructor records the host Application and the package name. init must come after it, because
 * it reads the stored application to set appContext. init then publishes the package, key and app
 * id to ExternalAppIdStore and reinitialises NovelSdk. Finally it wires up reporting, event
 * registration, webkit and the ad listener.
 */
package app.novel.init;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.ubc.DefaultConfig;
import com.baidu.ubc.UBCIPCManager;

import com.baidu.searchbox.novel.sdk.NovelSdk;
import app.ubc.flow.UbcEventReporter;
import ad.video.player.ExternalAppIdStore;
import app.novel.sdk.config.event.registry.EventRegistry;
import app.novel.util.NovelUtils;
import platform.shared.ipc.process.check.IpcUtils;
import app.base.AppUtils2;
import app.lifecycle.ActivityTracker;
import app.settings.TextStreamFacade;
import app.webkit.init.BlinkInitHelper;
import bridge.impl.AppContextHolder;

public class AppInitializer {
    public static Application application;
    public static Context appContext;

    public static Context hostContext;
    /**
     * isDebug and DEBUG below are aliases of this same flag, fixed when the class loads.
     */
    public static final boolean isTestMode = ExternalAppIdStore.debugCopy;
    public static final boolean isDebug = isTestMode;
    public static final boolean DEBUG = isDebug;
    /** The last initializer made, the one the running SDK uses. */
    public static AppInitializer instance;
    public static String packageName = "";
    public static String channel = "";
    public static String appKey = "";

    public AppInitializer(Application app) {
        instance = this;
        application = app;
        // The static packageName outlives each instance, so a name set earlier is kept. Only an
        // empty name falls back to the application's package.
        if (packageName == null || TextUtils.isEmpty(packageName)) {
            packageName = application.getPackageName();
        }

        ExternalAppIdStore.packageName = packageName;
        hostContext = application;
    }

    /** Test mode under the name the union SDK's config reads. */
    public static final boolean testMode = isTestMode;

    /** The application context (the host's until init has run). */
    public static Context getApplicationContext() {
        // appContext is null until init runs, so before then callers get the Application passed to
        // the constructor.
        return appContext != null ? appContext : hostContext;
    }

    public static String getProcessName() {
        // Returns the package name, not a looked-up process name. appContext is read only when
        // packageName is empty, so that case needs init to have run.
        return TextUtils.isEmpty(packageName) ? appContext.getPackageName() : packageName;
    }

    public static Context getHostContext() {
        return hostContext;
    }

    public void init(String packgeName, String processName, String channel, String key, String appId) {
        appContext = application.getApplicationContext();
        packageName = packgeName;
        if (packageName == null || TextUtils.isEmpty(packageName)) {
            packageName = application.getPackageName();
        }

        ExternalAppIdStore.packageName = packageName;
        ExternalAppIdStore.cachedAppId = appId;
        ExternalAppIdStore.cachedKey= key;

        // A null channel or key leaves the earlier static value in place. ExternalAppIdStore above
        // takes the arguments as given, nulls included.
        if (channel != null) {
            AppInitializer.channel = channel;
        }

        if (key != null) {
            appKey = key;
        }

        NovelSdk sdk = NovelSdk.reinit();
        sdk.sdkName = ExternalAppIdStore.sdkName;
        if (IpcUtils.isMainProcess() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            UBCIPCManager.addUBCRemoteService();
        }

        AppContextHolder.setTracker(ActivityTracker.getInstance());

        EventRegistry.register(this, TextStreamFacade.class, new InitCallback(this));

        DefaultConfig defaultConfig = new DefaultConfig();
        defaultConfig.isReal = true;
        UbcEventReporter tracker = EventRegistry.getReporter();
        // The default config with isReal set is applied only when the reporter already has a
        // manager; otherwise it is dropped.
        if (tracker.getManager() != null) {
            tracker.getManager().setDefaultConfig(defaultConfig);
        }

        BlinkInitHelper.getInstance(AppUtils2.getAppContext()).initWebkit();

        NovelUtils.appContext = AppInitializer.appContext.getApplicationContext();
        // the app fills the novel's ad slots (shelf header, reader banner) with its own ads
        com.baidu.searchbox.reader.ads.ReaderAdBridge.setStatListener(new com.baidu.searchbox.novel.ad.HostAdCallback());
    }
}
