package app.browser.light.bridge.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import app.base.AppUtils2;
import app.browser.container.presenter.ToolbarServices;
import app.config.ConfigStore;

public abstract class BridgeHolder {
    public static BrowserBridge bridge = ToolbarServices.defaultBridge();

    /**
     * A null default becomes NO_OP, so this never returns null.
     */
    public static BrowserBridge getBridge() {
        if (bridge == null) {
            bridge = BrowserBridge.NO_OP;
        }
        return bridge;
    }


    public static final boolean DEBUG = ConfigStore.debugEnabled;

    public static Context getAppContext() {
        return AppUtils2.getAppContext();
    }

    public static final PageSession SESSION = new PageSession();

    public static PageSession getInstance() {
        return SESSION;
    }

    /** The light browser page being shown: its activity and the intent it was opened with. */
    public static final class PageSession {
        public WeakReference<Activity> activity = new WeakReference<>(null);
        public Intent intent;

        /** A container is about to show a page: the last one's is forgotten. */
        public void prepare() {
            activity = new WeakReference<>(null);
            intent = null;
        }

        public void init(Activity activity, Intent intent) {
            this.activity = new WeakReference<>(activity);
            this.intent = intent;
        }
    }
}
