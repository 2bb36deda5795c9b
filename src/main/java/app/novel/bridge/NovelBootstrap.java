/*
 * Sets up the novel reader's static environment when the class is first used. The static block
 * points Paths at a books directory and a root-directory callback, in a debug or release form
 * chosen by ExternalAppIdStore.debugCopy2. It then creates one NovelBridge that serves as both the
 * response handler and the event marker. The remaining methods give context lookups and queue a
 * background copy of old data into the novel database.
 */
package app.novel.bridge;

import app.novel.sdk.component.dispatch.AdCardHolder;
import ad.video.player.ExternalAppIdStore;
import app.novel.sdk.integration.db.DbCopyRunnable;
import app.novel.sdk.integration.db.DbCopyTask;
import app.novel.store.NovelDbHelper;
import app.novel.init.AppInitializer;
import app.discovery.novel.listener.NovelEventMarker;
import app.novel.util.NovelUtils;

import android.content.Context;

import com.baidu.searchbox.service.registry.ServiceRegistry;
import com.baidu.searchbox.service.registry.provider.HostInfo;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.geometerplus.fbreader.Paths;

import app.base.AppUtils2;
import platform.shared.kit.reader.api.ResponseHandler;
import app.novel.reader2.NovelDirPathProvider;
import app.novel.reader2.ViewUtils;

public abstract class NovelBootstrap {

    public static boolean isDebug = AppInitializer.isDebug;
    /** The novel SDK is switched on for this host. */
    public static boolean enabled = true;
    /** The host bridge the SDK hands its schemes and commands to. */
    public static NovelEventMarker deviceIdProvider;

    static {
        if (ExternalAppIdStore.debugCopy2) {
            setupPathConfigForSdkDebug();
        } else {
            setupPathCallbackForSdkRelease();
        }

        // This runs after the branch above but before the field declarations below it.
        // responseHandler and storagePath keep the values set here only because those declarations
        // have no initializers of their own.
        setupSdkResponseHandler();
    }

    public static ResponseHandler responseHandler;
    private static void setupSdkResponseHandler() {
        NovelBridge bridge = new NovelBridge();
        responseHandler = bridge;
        deviceIdProvider = bridge;
    }

    private static void setupPathConfigForSdkDebug() {
        // Without an AdCardHolder instance, debug mode installs no path callback, so Paths keeps
        // whatever it already held.
        if (AdCardHolder.instance != null) {
            ViewUtils viewUtils = new ViewUtils();
            NovelBridge pathProvider = new NovelBridge();
            Paths.booksDirectory = "/baidu/searchbox/Books";
            Paths.pathCallback = new NovelDirPathProvider(viewUtils, pathProvider);
        }
    }


    public static String storagePath;
    private static void setupPathCallbackForSdkRelease() {
        Paths.booksDirectory = "/baidu/searchbox/Books";
        Paths.pathCallback = new Paths.RootDirProvider() {

            @Override
            public String getPath() {
                // The context is resolved on each call and is fetched from the host registry only
                // while AppUtils2.application is still unset. Any failure is printed, and the last
                // cached storagePath is returned instead, which is null before the first success.
                try {
                    if (AppUtils2.application == null) {
                        HostInfo hi = ServiceRegistry.getHostInfo();
                        if (hi != null) {
                            AppUtils2.application = hi.getApplicationContext();
                        }
                    }
                    storagePath = AppUtils2.application.getExternalFilesDir("com.baidu.searchbox.novel").getPath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return storagePath;
            }
        };
    }

    public static Context getAppContext() {
        return AppUtils2.getAppContext();
    }

    public static Context getApplicationContext() {
        return getAppContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static void copyOldDataToDb(SQLiteDatabase db) {
        DbCopyTask dbCopyTask = new DbCopyTask();
        // Each call builds a new single-thread executor for the helper. The copy itself is queued
        // through NovelUtils.scheduleTask rather than run on the caller's thread.
        ExecutorService executor = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());
        dbCopyTask.dbHelper = NovelDbHelper.getInstance(getAppContext(), "com.baidu.searchbox.novel_SearchBox_Novel.db", 4, executor);
        NovelUtils.scheduleTask(new DbCopyRunnable(dbCopyTask, db), "NovelDbConrol.copySDKOldDataToNewDB", 2, 0L);
    }

    /** The novel SDK's application context, as the toolbar pages reach it. */
    public static class ContextHolder {
        /**
         * Reads the context from NovelSdk, not from AppUtils2 as the outer getters do.
         */
        public static android.content.Context getContext() {
            return bridge.impl.NovelSdk.getAppContext();
        }
    }
}
