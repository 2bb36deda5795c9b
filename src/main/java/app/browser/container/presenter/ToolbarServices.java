package app.browser.container.presenter;

import android.content.Context;

import java.util.HashMap;

import app.browser.light.bridge.api.BrowserBridge;
import app.browser.light.bridge.api.RouteHandler;
import app.config.ConfigStore;
import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.EventSink;
import app.scheme.dispatch.SchemeStatsReporter;

/**
 * What the light browser's container takes from the app: its debug flags, the app context (for the input
 * method), the JS bridge plugin, the route handler and the scheme statistics.
 */
public class ToolbarServices {

    /** Page life-cycle logging (debug builds). */
    public static boolean drawableClickListener = ConfigStore.debugEnabled;
    public static boolean debug = ConfigStore.debugEnabled;
    public static boolean DEBUG = ConfigStore.debugEnabled;

    public static BrowserBridge defaultBridge() {
        return BannerAdContainerView.getBridge();
    }

    public static RouteHandler createRouteHandler() {
        return BannerAdContainerView.getRouteHandler();
    }

    public static Context getInputView() {
        return BannerAdContainerView.getAppContext();
    }

    public static Context getInputManager() {
        return BannerAdContainerView.getAppContext();
    }

    public static StatsLogger getStatsLogger() {
        return StatsLogger.INSTANCE;
    }

    /** Reports which page a browse scheme was opened from. */
    public static final class StatsLogger {
        static final StatsLogger INSTANCE = new StatsLogger();

        public void logRequest(Context context, AdRecord record, EventSink sink, String action, HashMap<String, String> params) {
            if (record != null && !record.silent) {
                SchemeStatsReporter.reportFrom(record.source, record.uri);
            }
        }
    }
}
