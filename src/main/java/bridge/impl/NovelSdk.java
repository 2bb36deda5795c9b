package bridge.impl;

import app.novel.ad.view.tracking.event.EventDispatcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.settings.TextStreamFacade;
import app.base.AppUtils2;
import app.novel.ad.ThemeSupport;
import app.novel.bridge.NovelBootstrap;
import ad.video.player.ExternalAppIdStore;
import bridge.impl.AppContextHolder;

public abstract class NovelSdk implements ThemeSupport{


    /**
     * Copied once when this class initializes; later changes to NovelBootstrap.enabled are not
     * seen here.
     */
    public static boolean enabled = NovelBootstrap.enabled;

    /** The SDK's debug switch, under the names its callers read it by. */
    public static final boolean DEBUG = NovelBootstrap.isDebug;
    public static final boolean debug = DEBUG;
    public static final boolean sDebug = DEBUG;
    public static final boolean isDebug = DEBUG;
    public static final boolean debugMode = DEBUG;
    public static final boolean debugEnabled = DEBUG;
    public static final boolean owner = DEBUG;
    public static final boolean convertDownloadTask = DEBUG;

    public static Context getAppContext() {
        Context context = getContext();
        return context != null ? context.getApplicationContext() : null;
    }

    private static NovelSdkContext sdkContext;

    /** The SDK's context (the application's, with the SDK's services). */
    public static synchronized NovelSdkContext getInstance() {
        Context app = getAppContext();
        if (sdkContext == null || sdkContext.getBaseContext() != app) {
            sdkContext = app == null ? null : new NovelSdkContext(app);
        }
        return sdkContext;
    }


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


    /** The folder the novel SDK keeps its files in (the app's files folder); "" before the SDK has a context. */
    public static String getBaseDir() {
        Context context = getContext();
        return context == null ? "" : context.getFilesDir().getPath();
    }

    public static Context getContext() {
        if (ExternalAppIdStore.debugCopy2) {
            return AppContextHolder.getContext();
        }
        return NovelBootstrap.getContext();
    }

    private static final BridgeRegistry BRIDGE_REGISTRY = new BridgeRegistry();

    /** Where the novel web pages get the host's JS bridges. */
    public static BridgeRegistry getBridgeRegistry() {
        return BRIDGE_REGISTRY;
    }

    /** Makes sure the novel SDK has started (the host normally starts it); safe to call again. */
    public static void prepare() {
        Context context = getContext();
        if (context != null) {
            com.baidu.searchbox.novel.sdk.NovelSdk.getInstance().init(context);
        }
    }

    /** The bridge to the host (the same one createBridge hands out). */
    public static NovelBridge getBridge() {
        return createBridge();
    }

    /** Opens pages for the novel views that ask the host to (a web page in the light browser). */
    public static final class PageSink {
        public void openPage(Context context, String url, boolean offline) {
            if (context == null || url == null || url.isEmpty()) {
                return;
            }
            com.baidu.searchbox.lightbrowser.LightBrowserActivity.start(context, url, null);
        }
    }

    private static final PageSink PAGE_SINK = new PageSink();

    public static PageSink getEventSink() {
        return PAGE_SINK;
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
        return !debug && ExternalAppIdStore.debugCopy2 ? "com.baidu.searchbox.novel" : getContext().getPackageName();
    }

}
