package bridge.impl;

import app.novel.ad.view.tracking.event.EventDispatcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.settings.TextStreamFacade;
import app.base.AppUtils2;
import app.novel.ad.ThemeSupport;
import app.novel.bridge.NovelBootstrap;
import app.novel.ad.view.HostConfig;
import host.runtime.app.context.AppContextHolder;

public abstract class NovelSdk implements ThemeSupport{


    /**
     * Copied once when this class initializes; later changes to NovelBootstrap.enabled are not
     * seen here.
     */
    public static boolean enabled = NovelBootstrap.enabled;


    /**
     * Resolved lazily and cached in NovelBootstrap; on any failure it stays null and the next call
     * retries.
     */
    public static String getStoragePath() {
        if (NovelBootstrap.storagePath == null) {
            try {
                NovelBootstrap.storagePath = AppUtils2.getContext().getExternalFilesDir(
                        "com.baidu.searchbox.novel").getPath();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        return NovelBootstrap.storagePath;
    }


    public static Context getContext() {
        if (HostConfig.debugCopy2) {
            return AppContextHolder.getContext();
        }
        return NovelBootstrap.getContext();
    }

    public static NovelBridge createBridge() {
        return new NovelBridge(NovelBootstrap.deviceIdProvider);
    }

    public static void init() {
        EventDispatcher.dispatch(new TextStreamFacade());
    }

    public static void copyOldDataToDb(SQLiteDatabase db) {
        NovelBootstrap.copyOldDataToDb(db);
    }

    /**
     * The fixed name is used only when debug is false and debugCopy2 is set; otherwise the
     * context's package.
     */
    public static String getPackageName(boolean debug) {
        return !debug && HostConfig.debugCopy2 ? "com.baidu.searchbox.novel" : getContext().getPackageName();
    }

}
