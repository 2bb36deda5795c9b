package com.baidu.searchbox.lightbrowser.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.ng.browser.NgWebView;

import java.lang.ref.WeakReference;

import app.browser.container.jsbridge.ScriptMessageListener;
import app.browser.light.bridge.api.BridgeHolder;
import app.browser.light.bridge.api.BrowserBridge;
import app.browser.light.bridge.listener.LongPressListener;
import app.browser.light.bridge.listener.UrlLoader;
import app.browser.light.bridge.listener.UrlSupplier;
import app.browser.light.bridge.listener2.ActionTag;
import app.bus.runtime.main.handler.LocalEvent;
import app.sdk.core.web.bridge.Marker;

/**
 * The light browser's web view holder: one NgWebView (which knows this holder as its page object), the page's
 * JS bridges from the bridge plugin ("Bdbox_android_utils", "Bdbox_android_send_intent", "Bdbox_android_novel"),
 * long-press handling and the container listener it reports to.
 */
public class LightBrowserWebView extends FrameLayout implements Marker {

    public final NgWebView webView;
    /** The page's event (its URL supplier) handed to the JS bridges. */
    public final LocalEvent pageEvent;
    public final GestureDetector gestureDetector;
    public LightBrowserView.BrowserListener listener;
    /** The JS bridge client made by the bridge plugin ("Bdbox_android_utils"). */
    public Object jsClient;
    public ScriptMessageListener scriptListener;
    public String pageName;
    public boolean closable = true;
    public boolean flagXZEZO;

    public LightBrowserWebView(Context context) {
        this(context, (LightBrowserView.BrowserListener) null);
    }

    public LightBrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new NgWebView(context);
        pageEvent = new UrlSupplier(this, new WeakReference<>(this));
        gestureDetector = new GestureDetector(context, new LongPressListener(this));
        setUp(context);
    }

    public LightBrowserWebView(Context context, LightBrowserView.BrowserListener listener) {
        super(context);
        this.listener = listener;
        webView = new NgWebView(context);
        pageEvent = new UrlSupplier(this, new WeakReference<>(this));
        gestureDetector = new GestureDetector(context, new LongPressListener(this));
        setUp(context);
    }

    private void setUp(Context context) {
        webView.setEventHandler(this);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        BrowserBridge bridge = BridgeHolder.getBridge();
        jsClient = bridge.createClient(context, webView, listener instanceof ActionTag ? (ActionTag) listener : null, pageEvent);
        bridge.onPageEvent(context, webView, pageEvent);
    }

    public BdSailorWebView getWebView() {
        return webView;
    }

    public static BdSailorWebView webViewOf(LightBrowserWebView view) {
        return view.webView;
    }

    /** The activity the view is shown in, or null. */
    public static Activity activityOf(LightBrowserWebView view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static LightBrowserView.BrowserListener listenerOf(LightBrowserWebView view) {
        return view.listener;
    }

    /** Touch events of the container pass through the long-press detector. */
    public boolean a(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /** Goes one page back in the history; false when there is none. */
    public boolean tryGoBack() {
        if (!webView.NCJhUlĀNCJhUlܹĀ() && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void goBack() {
        webView.goBack();
    }

    public void setListener(LightBrowserView.BrowserListener listener) {
        this.listener = listener;
    }

    public void setScriptListener(ScriptMessageListener listener) {
        this.scriptListener = listener;
    }

    public Object getJsClient() {
        return jsClient;
    }

    public LocalEvent getPageEvent() {
        return pageEvent;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public void XZEZOőXZEZOඥő(boolean flag) {
        this.flagXZEZO = flag;
    }

    /** Runs a script in the page on the view's thread (a "javascript:" prefix is added when missing). */
    public void loadJavaScript(String script) {
        post(new UrlLoader(this, script));
    }

    public void destroy() {
        removeView(webView);
        webView.destroy();
    }
}
