package app.jsbridge.storage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.baidu.browser.sailor.BdSailorWebView;

import app.browser.light.bridge.listener2.ActionListener;
import app.browser.light.bridge.listener2.ActionTag;
import app.browser.light.bridge.presenter.WebClientHandler;
import app.bus.runtime.main.handler.LocalEvent;
import app.config.ConfigStore;

/**
 * The "Bdbox_android_utils" interface of a light browser page: the page's own key-value storage, sharing,
 * and closing the page. Calls arrive on the JS thread and run on the main thread.
 */
public class AdCardHolder {

    public static final boolean DEBUG = ConfigStore.debugEnabled;
    public static boolean debugEnabled = ConfigStore.debugEnabled;
    static final String STORAGE = "novel_light_web_storage";

    public final Context context;
    public final BdSailorWebView webView;
    public final ActionTag tag;
    public LocalEvent event;
    public ActionListener listener;
    public WebClientHandler handler;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final WebStorage storage;

    /** The page's key-value storage (kept across pages). */
    public static final class WebStorage {
        final SharedPreferences prefs;

        WebStorage(Context context) {
            prefs = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        }

        public String getString(String key, String dflt) {
            return prefs.getString(key, dflt);
        }

        public void putString(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }

        public void remove(String key) {
            prefs.edit().remove(key).apply();
        }
    }

    public AdCardHolder(Context context, BdSailorWebView webView, ActionTag tag) {
        this.context = context;
        this.webView = webView;
        this.tag = tag;
        this.storage = new WebStorage(context);
    }

    public static BdSailorWebView getWebView(AdCardHolder holder) {
        return holder.webView == null || holder.webView.isDestroyed() ? null : holder.webView;
    }

    public static BdSailorWebView getBrowserView(AdCardHolder holder) {
        return holder.webView;
    }

    public static WebStorage getStorage(AdCardHolder holder) {
        return holder.storage;
    }

    /** What a page close releases: the page's container (told through its action listener). */
    public static AdCardHolder getReleaseTarget(AdCardHolder holder) {
        return holder.listener == null ? null : holder;
    }

    public void release() {
        if (listener != null) {
            listener.execute();
        }
    }

    /** Runs a script in the page. */
    public void evaluateJs(String script) {
        if (webView != null && !webView.isDestroyed() && !TextUtils.isEmpty(script)) {
            webView.evaluateJavascript(script, null);
        }
    }

    /** {"action": "get" | "set" | "delete", "key": ..., "data": ...}; the answer goes to callback. */
    @JavascriptInterface
    public void webStorage(String jsonRequest, String callback) {
        mainHandler.post(new StorageActionTask(this, jsonRequest, callback));
    }

    /** Closes the page. */
    @JavascriptInterface
    public void closeWindow() {
        mainHandler.post(new ReleaseTask(this));
    }

    /**
     * Shares the page (options: {"title", "content", "linkUrl"}) with the system's share sheet; the success
     * callback hears "0".
     */
    @JavascriptInterface
    public void callShare(String options, final String successCallback, boolean showSheet, boolean fromPage,
                          String errorCallback) {
        String text = "";
        try {
            org.json.JSONObject json = new org.json.JSONObject(options);
            text = json.optString("title") + " " + json.optString("linkUrl");
        } catch (org.json.JSONException e) {
            if (!TextUtils.isEmpty(errorCallback)) {
                mainHandler.post(new JsCallbackTask(this, errorCallback, "'1'"));
            }
            return;
        }
        final Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.trim());
        mainHandler.post(() -> {
            Intent chooser = Intent.createChooser(send, null);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(chooser);
            } catch (android.content.ActivityNotFoundException ignored) {
                // nothing shares text
            }
        });
        if (!TextUtils.isEmpty(successCallback)) {
            mainHandler.post(new JsCallbackTask(this, successCallback, "'0'"));
        }
    }
}
