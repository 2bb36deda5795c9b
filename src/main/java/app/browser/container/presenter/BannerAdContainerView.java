/*
 * Static access points to shared app services: the application context from AppUtils2, and a
 * bridge, an action handler and a route handler obtained from NovelUtils, plus two global flags.
 */
package app.browser.container.presenter;

import android.content.Context;

import app.config.ConfigStore;
import app.novel.util.NovelUtils;
import app.browser.light.bridge.api.ActionHandler;
import app.browser.light.bridge.api.BrowserBridge;
import app.browser.light.bridge.api.RouteHandler;
import app.base.AppUtils2;

public abstract class BannerAdContainerView {
    /** Whether light-app addresses (m.baidu.com/lightapp/ID) are recognised in the light browser. */
    public static boolean lightAppEnabled = true;


    /**
     * Copied from ConfigStore once, when this class is first initialized, so later changes to
     * ConfigStore are not seen here.
     */
    public static boolean trackingEnabled = ConfigStore.trackingEnabled;

    public static Context getAppContext() {
        return AppUtils2.getAppContext();
    }

    public static BrowserBridge getBridge() {
        return NovelUtils.getSharedInstance();
    }

    public static ActionHandler getActionHandler() {
        return NovelUtils.getActionHandler();
    }

    public static RouteHandler getRouteHandler() {
        return NovelUtils.getAdManager();
    }
}
