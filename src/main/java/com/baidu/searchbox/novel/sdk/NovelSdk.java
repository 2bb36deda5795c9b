/*
 * Boots the novel SDK inside a host app from the HostInfo registered in ServiceRegistry. init
 * works out an appsid from the host or from shared preferences, hands the Application to several
 * static holders, and loads the server config. It then starts AppInitializer and ServiceManager,
 * sets up the image loader and applies the night-mode play state. Without a registered HostInfo it
 * only builds the image loader from the given context and leaves the SDK uninitialized, so a later
 * call can still run the full setup. One shared instance is reached through getInstance, and
 * reinit reuses it with a null context.
 */
package com.baidu.searchbox.novel.sdk;

import app.novel.ad.ThemeSupport;
import ad.video.player.ExternalAppIdStore;
import app.novel.ad.base.platform.common.manager.ServiceManager;
import app.novel.bridge.NovelBootstrap;
import app.novel.init.AppInitializer;
import app.novel.init.DeviceIdProvider;
import app.novel.ad.bridge.init.InitCallback;
import app.novel.ad.config.SdkConfig;
import app.tips.hint.booklist.NovelMediaHelper;
import app.novel.reader.core.device.id.DeviceIdManager;
import com.baidu.searchbox.service.registry.ServiceRegistry;
import com.baidu.searchbox.service.registry.provider.HostInfo;
import bridge.impl.AppContextHolder;
import support.base.util.common.AppUtils;
import support.base.util.media.play.PlayStateHelper;
import app.image.NovelImageLoader;
import app.image.assist.QueueType;
import app.image.cache.LruMemoryCache;
import app.image.cache.Md5FileNameGenerator;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import noveluniversalimageloader.core.ImageLoaderConfiguration;

public class NovelSdk implements ThemeSupport {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * object.
     */
    public static volatile NovelSdk instance;
    public AppInitializer core;
    /**
     * Set only once a HostInfo is found, so init does the full setup at most once per instance.
     */
    public boolean initialized = false;

    public String sdkName;

    /**
     * Calls init with no context, so if no HostInfo is registered yet and the SDK is not
     * initialized, the call does nothing.
     */
    public static NovelSdk reinit() {
        NovelSdk sdk = getInstance();
        sdk.init(null);
        return sdk;
    }

    public void init(Context context) {
        //解决多次初始化的问题
        if (initialized) {
            return;
        }
        HostInfo hostInfo = ServiceRegistry.getHostInfo();
        // Stays empty when the host gives no usable appsid and nothing was stored before, or when
        // NovelBootstrap has no context.
        String appsid = "";
        if (hostInfo != null) {
            initialized = true;
            Application application = hostInfo.getApplicationContext();
            String pkg = hostInfo.getHostPakageName();
            String hostName = hostInfo.getHostName();
            String hostVersion = hostInfo.getHostVersion();
            String uniSDKVersion = hostInfo.getUnisdkVersion();
            // A real host appsid is saved to sp_novel for later starts. An empty one or
            // "unionappsid" falls back to the saved value: a host returning "unionappsid" after an
            // earlier run that saved "123" gets "123".
            if (!TextUtils.isEmpty(hostInfo.getAppsid()) && !"unionappsid".equals(hostInfo.getAppsid())) {
                appsid = hostInfo.getAppsid();
                if (NovelBootstrap.getContext() != null) {
                    SharedPreferences novelPref = NovelBootstrap.getContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
                    if (novelPref != null) {
                        SharedPreferences.Editor edit = novelPref.edit();
                        if (edit != null) {
                            edit.putString("key_external_media_appsid", appsid);
                            edit.apply();
                        }
                    }
                }
            } else {
                if (NovelBootstrap.getContext() != null) {
                    SharedPreferences novelPref = NovelBootstrap.getContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
                    if (novelPref != null) {
                        appsid = novelPref.getString("key_external_media_appsid", "");
                    }
                }
            }
            if (application != null) {
                CookieSyncManager.createInstance(application);
            }
            // The Application goes into these static fields before the config load and
            // AppInitializer run below.
            AppContextHolder.appContext = application;
            AppUtils.context = application;
            // The novel backend's hosts (assets/novel_config.json) before any request is made.
            app.novel.init.NovelServerConfig.load(application);
            boolean debugFlag = ExternalAppIdStore.debugFlag;
            SdkConfig.appInitializer = AppInitializer.instance;
            SdkConfig.trackingEnabled = debugFlag;
            core = new AppInitializer(application);
            if (core != null) {
                // Passes the host's package, name and versions together with the appsid resolved
                // above.
                core.init(pkg, hostName, hostVersion, uniSDKVersion, appsid);
            }
            DeviceIdManager.instance.deviceIdProvider = new DeviceIdProvider(this);
            ServiceManager.getInstance().init(application, new InitCallback(this));
            buildImageLoader(application);
            applyPreference();
        } else if (context != null) {
            //未注册HostInfo时仅初始化ImageLoader
            buildImageLoader(context);
        }
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from each creating one.
     */
    public static NovelSdk getInstance() {
        if (instance == null) {
            synchronized (NovelSdk.class) {
                if (instance == null) {
                    instance = new NovelSdk();
                }
            }
        }
        return instance;
    }

    //初始化ImageLoader
    public static void buildImageLoader(Context context) {
        // Sets a 64 MiB (67,108,864 bytes) LRU memory cache, a 32 MiB disk cache with MD5-hashed
        // file names and three worker threads. LIFO order loads the most recently queued image
        // first.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new LruMemoryCache(64 * 1024 * 1024))
                .memoryCacheSize(64 * 1024 * 1024)
                .diskCacheSize(32 * 1024 * 1024)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueType.LIFO)
                .writeDebugLogs();
        NovelImageLoader.getInstance().init(config.build());
    }


    /**
     * Pushes the host's current external night-mode flag into PlayStateHelper.
     */
    private void applyPreference() {
        PlayStateHelper.updatePlayState(app.novel.util.NovelUtils.isExternalNightMode(), false);
    }
}
