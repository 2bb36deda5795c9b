package app.novel.detail.runtime.host.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ubc.UBCManager;

import app.lifecycle.ActivityStack;
import app.novel.detail.base.jsapi.NovelJsApiFactory;
import app.novel.detail.base.stat.DurationFlow;
import app.novel.util.NovelUtils;
import bridge.impl.NovelSdk;

/**
 * The novel pages' runtime: the main thread, the top activity, statistics flows, and the factory
 * of the pages' JS interface (registered by the interface's class when it loads).
 */
public class NovelRuntime {

    public static final boolean DEBUG = NovelSdk.DEBUG;

    /** Makes the "Bdbox_android_novel" interface of a novel web page. */
    public static volatile NovelJsApiFactory jsApiFactory;
    /** Id of the book whose reward video is playing (empty when none). */
    public static volatile String playingBookId = "";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Statistics flows of the pages: begun by id, ended with their duration. */
    public static class StatProvider {
        public DurationFlow beginFlow(String flowId) {
            return new DurationFlow(UBCManager.getInstance().beginFlow(flowId));
        }
    }

    private static final StatProvider STAT_PROVIDER = new StatProvider();

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static Activity getTopActivity() {
        return ActivityStack.getTopActivity();
    }

    public static StatProvider getStatProvider() {
        return STAT_PROVIDER;
    }

    public static Context getAppContext() {
        return NovelSdk.getAppContext();
    }

    public static void openLightBrowser(Context context, String url) {
        NovelUtils.openLightBrowser(context, url);
    }

    public static String getPlayingBookId() {
        return playingBookId;
    }
}
