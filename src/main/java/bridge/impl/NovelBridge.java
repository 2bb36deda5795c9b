/*
 * Every method except the constructor checks the stored NovelEventMarker for null, casts it to
 * NovelBridgeDelegate and calls the delegate method of the same name; attach is the exception and
 * calls bind. Before forwarding, showView and attach take the LightBrowserWebView out of its
 * wrapper and wrap the HandlerSource and JsBridge in the adapter types defined alongside. Any null
 * argument is passed on as null. The cast requires the marker to also be a NovelBridgeDelegate, or
 * a ClassCastException is thrown.
 */
package bridge.impl;

import android.content.Context;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import org.json.JSONObject;

import app.discovery.novel.listener.NovelEventMarker;
import app.novel.ad.ThemeSupport;
import app.novel.ui.browser.adapter.JsBridge;
import app.novel.ad.bridge.source.HandlerSource;
import app.novel.ad.sdk.core.NovelBridgeDelegate;

/**
 * Forwards calls to the registered bridge implementation; every call is a no-op
 * (or returns a default) when none is registered.
 */
public final class NovelBridge implements ThemeSupport {

    /**
     * Null means no implementation is registered; it is fixed at construction, so a NovelBridge
     * never gains a delegate later.
     */
    public final NovelEventMarker bridge;

    public NovelBridge(NovelEventMarker bridge) {
        this.bridge = bridge;
    }




    /**
     * Returns null both when no delegate is registered and when the delegate itself returns null,
     * so callers cannot tell these cases apart.
     */
    public JSONObject getExtraJson() {
        if (this.bridge != null) {
            return ((NovelBridgeDelegate) this.bridge).getExtraJson();
        }
        return null;
    }


    public void handleCommand(Context context, JSONObject jSONObject) {
        if (this.bridge != null) {
            ((NovelBridgeDelegate) this.bridge).handleCommand(context, jSONObject);
        }
    }

    public boolean handleCommandUrl(Context context, String str) {
        if (this.bridge == null) {
            return false;
        }
        return ((NovelBridgeDelegate) this.bridge).handleCommandUrl(context, str);
    }

    public boolean isEnabled() {
        if (this.bridge == null) {
            return false;
        }
        return ((NovelBridgeDelegate) this.bridge).isEnabled();
    }

    public void showView(NovelLightBrowserWebViewWarpper novelLightBrowserWebViewWarpper,
                         HandlerSource handlerSource, int i) {
        if (this.bridge != null) {
            LightBrowserWebView webView;
            // A null wrapper gives a null web view instead of an exception, so the delegate must
            // accept a null view.
            if (novelLightBrowserWebViewWarpper == null) {
                webView = null;
            } else {
                webView = novelLightBrowserWebViewWarpper.getLightBrowserWebView();
            }
            HandlerWrapper obj = null;
            // A new HandlerWrapper is built on each call, so the delegate never receives the same
            // wrapper object twice.
            if (handlerSource != null) {
                obj = new HandlerWrapper(this, handlerSource);
            }
            ((NovelBridgeDelegate) this.bridge).showView(webView, obj, i);
        }
    }

    public boolean handleScheme(Context context, String str, boolean z) {
        if (this.bridge == null) {
            return false;
        }
        return ((NovelBridgeDelegate) this.bridge).handleScheme(context, str, z);
    }

    /**
     * Converts its arguments the same way as showView, but wraps the source in a CallbackWrapper
     * and hands everything to the delegate's bind.
     */
    public void attach(NovelLightBrowserWebViewWarpper novelLightBrowserWebViewWarpper,
                       HandlerSource handlerSource, JsBridge jsBridge) {
        if (this.bridge != null) {
            LightBrowserWebView webView = null;
            if (novelLightBrowserWebViewWarpper == null) {
                webView = null;
            } else {
                webView = novelLightBrowserWebViewWarpper.getLightBrowserWebView();
            }
            CallbackWrapper wrapper = null;
            if (handlerSource != null) {
                wrapper = new CallbackWrapper(this, handlerSource);
            }
            // Turns the JsBridge into an ActionListener, so the delegate's execute() call ends up
            // in jsBridge.load().
            ListenerAdapter adapter = null;
            if (jsBridge != null) {
                adapter = new ListenerAdapter(this, jsBridge);
            }
            ((NovelBridgeDelegate) this.bridge).bind(webView, wrapper, adapter);
        }
    }
}
