/*
 * An abstract tab that shows one web page inside a light browser view, and subclasses supply its
 * URL. onCreateView builds the browser, sets up the web view, the error view, the web client, the
 * JavaScript interface and the bridge, then loads the URL when the network is connected. Selecting
 * the tab re-attaches the reused web view, binds the JavaScript bridge and sends the page a
 * visibility callback; pause and unselect cancel pending bridge requests and detach the view. A
 * finished page registers the tab with the shared TabManager, and onDestroy tears down both the
 * browser and that singleton.
 */
package com.baidu.searchbox.discovery.novel.tab;

import novelsdk.browser.sailor.feature.reuse.config.WebViewReuseConfig;
import app.novel.detail.js.NovelCoreJsInterface;
import app.novel.ad.webview.impl.utils.WebViewUtils;
import app.ubc.sdk.union.context.NightModeHelper;
import novelsdk.browser.sailor.webkit.listener.SailorViewHandlePageListener;
import bridge.impl.NovelSdk;
import app.webview.bridge.SailorWebViewClient;
import app.webview.bridge.SailorWebViewUtils;
import app.webview.wrapper.SailorViewHandle;
import app.webview.wrapper.SailorWebViewProxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.example.novelaarmerge.R;

import java.util.List;

import org.json.JSONObject;

import app.common.log.LogUtils;
import novel.core.lib.common.support.tab.JsCallbackRunnable;
import novel.core.lib.common.support.tab.NovelWebLongClickListener;
import novel.core.lib.common.support.tab.RetryClickListener;
import app.novel.tab.TabManager;
import novel.core.lib.common.support.tab.TabPageListener;
import app.novel.reader2.ViewUtils;
import app.novel.util.NovelUtils;
import novel.core.lib.utils.net.state.NetworkUtils;
import novel.core.webkit.settings.SailorWebSettings;

public abstract class NovelWebTab extends NovelTab {
    private static final String TAG = "NovelWebTab";
    /**
     * Log tag used only in onTabSelected, and only when NovelSdk.debug is set.
     */
    private static final String TAG_JAVASCRIPT_BING = "java_bing";

    /**
     * Created in onCreateView and set to null in onDestroy; every later use checks it for null
     * first.
     */
    public NovelLightBrowserView mBrowserView;

    public Context mContext;

    public NovelLightBrowserWebViewWarpper mWebViewWarpper;

    /**
     * Hidden on pause and unselect, and added back to the browser view on select when web view
     * reuse is enabled.
     */
    public View mPlaceholderView;

    /**
     * May already exist before onCreateView, because bindJsBridge creates it lazily; onCreateView
     * then reuses it instead of building a second one.
     */
    public NovelCoreJsInterface mNovelJsInterface;

    /**
     * Read once from getTabUrl in onCreateView; while it is empty, neither onCreateView nor
     * refreshPage loads anything.
     */
    public String mUrl;

    /**
     * Built in onCreateView and registered with the bridge; NovelWebClient forwards each finished
     * page to it.
     */
    public SailorViewHandlePageListener mSailorViewHandlePageListener;

    /**
     * Whichever of onCreateView or bindJsBridge runs first sets this, and it is never reset
     * afterwards.
     */
    public String mBridgeName;

    public NovelWebTab(Context context) {
        super(context);
    }

    @Override
    public void onResume() {
        // Every resume runs a full refresh, which reloads the web view and loads mUrl again when
        // online.
        refreshPage();
    }

    /**
     * Builds the view in a fixed order: it creates the browser, configures the web view, adds the
     * error view and colours, installs the client, JavaScript interface and bridge, then starts
     * the first load.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = this.getContext();
        // Runs before the browser view, and so its web view, is constructed.
        SailorWebViewUtils.prepareWebView(mContext);
        mUrl = getTabUrl();
        mBrowserView = new NovelLightBrowserView(mContext, 2);
        mWebViewWarpper = mBrowserView.getWebViewWrapper();
        mPlaceholderView = mBrowserView.getPlaceholderView();
        SailorWebViewProxy proxy = mWebViewWarpper.getProxy();
        if (proxy != null && proxy.webView != null) {
            proxy.webView.setVerticalScrollBarEnabled(false);
        }
        // Zoom support, zoom controls and built-in zoom are each turned off in their own guarded
        // block, so a missing handle or missing settings skips only that step.
        if (proxy != null) {
            SailorViewHandle viewHandle = proxy.getViewHandle();
            if (viewHandle != null && viewHandle.handle != null) {
                SailorWebSettings sailorSettings = viewHandle.handle;
                if (sailorSettings.webSettings != null) {
                    sailorSettings.webSettings.setSupportZoom(false);
                }
            }
            if (viewHandle != null && viewHandle.handle != null) {
                SailorWebSettings sailorSettings = viewHandle.handle;
                if (sailorSettings.webSettings != null) {
                    sailorSettings.webSettings.setDisplayZoomControls(false);
                }
            }
            if (viewHandle != null && viewHandle.handle != null) {
                SailorWebSettings sailorSettings = viewHandle.handle;
                if (sailorSettings.webSettings != null) {
                    sailorSettings.webSettings.setBuiltInZoomControls(false);
                }
            }
        }
        WebViewUtils.applyDefaultSettings();
        NovelLightBrowserView browser = mBrowserView;
        NovelNetworkErrorView networkErrorView = new NovelNetworkErrorView(getContext());
        // The error view uses mode 2 in night mode and mode 0 otherwise.
        int errorMode = NightModeHelper.isEnabled() ? 2 : 0;
        networkErrorView.setErrorMode(errorMode);
        networkErrorView.setClickListener(new RetryClickListener(this));
        browser.setNetworkErrorView(networkErrorView);
        // onNightModeChanged uses the same two background colours, so both paths must be kept in
        // sync.
        if (NovelUtils.isExternalNightMode()) {
            mWebViewWarpper.getProxy().setBackgroundColor(0xff191919);
        } else {
            mWebViewWarpper.getProxy().setBackgroundColor(Color.WHITE);
        }
        mBrowserView.setBackgroundResource(R.color.GC9);
        mBrowserView.setWebViewClient(new NovelWebClient(null));
        // If an interface already exists but has no tab attached, it is attached to this web view
        // instead of being replaced.
        if (this.mNovelJsInterface == null) {
            this.mNovelJsInterface = new NovelCoreJsInterface(getContext(), mWebViewWarpper.getProxy());
        } else if (mNovelJsInterface.getNovelTab() == null) {
            this.mNovelJsInterface.attachTab(mWebViewWarpper.getProxy());
        }
        // Pages reach the interface through the JavaScript name Bdbox_android_novel.
        mWebViewWarpper.getProxy().addJavascriptInterface(mNovelJsInterface, "Bdbox_android_novel");
        this.mSailorViewHandlePageListener = new TabPageListener(this);
        NovelSdk.getBridgeRegistry().registerBridge(mWebViewWarpper, mSailorViewHandlePageListener, null);

        SailorWebViewProxy proxy1 = mWebViewWarpper.getProxy();
        // On Android, setting a long-click listener makes the view long-clickable, so
        // setLongClickable(false) must come after it to stay disabled.
        NovelWebLongClickListener longClickListener = new NovelWebLongClickListener(NovelWebTab.this);
        if (proxy1.webView != null) {
            proxy1.webView.setOnLongClickListener(longClickListener);
        }
        if (mWebViewWarpper.getProxy().webView != null) {
            mWebViewWarpper.getProxy().webView.cancelLongPress();
        }
        if (mWebViewWarpper.getProxy().webView != null) {
            mWebViewWarpper.getProxy().webView.setLongClickable(false);
        }
        //开启js
        if (mWebViewWarpper.getProxy().getViewHandle().handle != null) {
            mWebViewWarpper.getProxy().getViewHandle().handle.setJsEnabled(true);
        }
        if (mWebViewWarpper.getProxy().getViewHandle().handle != null) {
            mWebViewWarpper.getProxy().getViewHandle().handle.webSettings.setCacheMode(0);
        }
        // The bridge name is a stat JSON built from "selected" and the stat page id; bindJsBridge
        // falls back to the bare page id only when this has not run.
        if (mBridgeName == null) {
            mBridgeName = NovelUtils.buildStatJson("selected", "", getStatPageId());
        }
        // The pager makes a tab's view after the host's onResume has passed (when it lays out), so
        // the page is loaded here the first time; later resumes reload it (onResume).
        if (mBrowserView != null && !TextUtils.isEmpty(mUrl) && NetworkUtils.isNetworkConnected()) {
            mBrowserView.showContent();
            mBrowserView.loadUrl(mUrl);
        }
        return mBrowserView;
    }

    /**
     * Sends "show" to the page: at once if the interface already knows the page URL, otherwise
     * through a listener that fires when the page becomes visible. Without an interface it does
     * nothing.
     */
    public void showWhenLoaded() {
        if (mNovelJsInterface == null) {
            return;
        }
        String pageUrl = mNovelJsInterface.getPageUrl();
        if (!TextUtils.isEmpty(pageUrl)) {
            callJsFunction(pageUrl, "show");
        } else {
            mNovelJsInterface.setPageVisibilityListener(new NovelCoreJsInterface.PageVisibilityListener() {
                @Override
                public void onPageVisible(String url) {
                    callJsFunction(url, "show");
                }
            });
        }
    }

    /**
     * Posts a JsCallbackRunnable carrying the callback and its argument onto the web view with a
     * 300 ms delay. Nothing is posted if the wrapper, proxy or web view is missing, or if the
     * callback is empty.
     */
    public void callJsFunction(final String jsCallback, final String s) {
        if (mWebViewWarpper != null && mWebViewWarpper.getProxy() != null && !TextUtils.isEmpty(jsCallback)) {
            SailorWebViewProxy proxy = mWebViewWarpper.getProxy();
            JsCallbackRunnable callbackRunnable = new JsCallbackRunnable(NovelWebTab.this, jsCallback, s);
            if (proxy.webView != null) {
                proxy.webView.postDelayed(callbackRunnable, 300L);
            }
        }
    }

    /**
     * Reloads the current page first. Then, when offline, it shows state 3; when online, it shows
     * the content and loads mUrl again.
     */
    public void refreshPage() {
        if (mWebViewWarpper != null) {
            SailorWebViewProxy proxy = mWebViewWarpper.getProxy();
            proxy.reload();
        }
        if (mBrowserView != null) {
            getContext();
            if (!NetworkUtils.isNetworkConnected()) {
                mBrowserView.showState(3);
            } else {
                mBrowserView.showContent();
                if (!TextUtils.isEmpty(mUrl)) {
                    mBrowserView.loadUrl(mUrl);
                }
            }
        }
    }

    /**
     * Read only once, in onCreateView, so a later change to the value takes effect only when the
     * view is rebuilt.
     */
    public abstract String getTabUrl();

    public void clearBridgeState() {
        if (mNovelJsInterface != null) {
            this.mNovelJsInterface.cancelPendingRequest();
        }
    }

    /**
     * Pause cancels bridge requests and detaches the web view the same way as unselect does, but
     * does not send the page a visibility callback.
     */
    @Override
    public void onPause() {
        LogUtils.logDebugWithTag(TAG, "WebPage onPause, hashCode= " + hashCode());
        clearBridgeState();
        if (mWebViewWarpper != null) {
            ViewUtils.detachHolderView(mWebViewWarpper.getProxy());
        }
        ViewUtils.hideView(mPlaceholderView);
    }

    @Override
    public void onTabUnSelected() {
        super.onTabUnSelected();
        LogUtils.logDebugWithTag(TAG, "WebPage onTabUnSelected, hashCode= " + hashCode());
        clearBridgeState();
        if (mWebViewWarpper != null) {
            ViewUtils.detachHolderView(mWebViewWarpper.getProxy());
        }
        ViewUtils.hideView(mPlaceholderView);
        notifyVisibility(false);
    }

    /**
     * Tabs whose type is not 2 are taken out of TabManager on select; reportPageFinished adds them
     * back once a page finishes loading.
     */
    @Override
    public void onTabSelected() {
        super.onTabSelected();
        LogUtils.logDebugWithTag(TAG, "WebPage onTabSelected, hashCode= " + hashCode());
        if (getTabType() != 2) {
            List<NovelTab> tabs = TabManager.getInstance().tabs;
            if (tabs != null && tabs.contains(this)) {
                TabManager.getInstance().removeTab(this);
            }
        }
        // With reuse enabled, the web view and placeholder may have been detached while the tab
        // was away, so each is re-added only when it has no parent. The web view goes in before
        // the placeholder.
        if (WebViewReuseConfig.isEnabled()) {
            if (mWebViewWarpper != null && mWebViewWarpper.getProxy().webView.getParent() == null && mBrowserView != null) {
                mBrowserView.addView(mWebViewWarpper.getProxy().webView);
                if (NovelSdk.debug) {
                    Log.i(TAG_JAVASCRIPT_BING, this.getClass().getSimpleName() + " onTabSelected");
                }
            }
            if (mPlaceholderView != null && mPlaceholderView.getParent() == null && mBrowserView != null) {
                mBrowserView.addView(mPlaceholderView);
            }
        }
        // bindJsBridge runs first because it may create the interface that notifyVisibility
        // depends on.
        bindJsBridge();
        notifyVisibility(true);
    }

    /**
     * Destroys the browser view, clears its parent, and then destroys the wrapper. It also empties
     * the shared TabManager, clearing its tab list and active tab and setting the singleton to
     * null, so this affects every tab registered there.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logDebugWithTag(TAG, "WebPage onDestroy, hashCode= " + hashCode());
        if (mBrowserView != null) {
            mBrowserView.destroy();
            ViewParent viewParent = mBrowserView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeAllViews();
            }
            mBrowserView = null;
        }
        if (mWebViewWarpper != null) {
            ViewUtils.detachHolderView(mWebViewWarpper.getProxy());
            mWebViewWarpper.destroy();
        }
        TabManager tabManager = TabManager.getInstance();
        tabManager.tabs.clear();
        tabManager.activeTab = null;
        TabManager.instance = null;
        mContext = null;
    }

    @Override
    public void onNightModeChanged(boolean checked) {
        if (NovelTab.DEBUG) {
            Log.d("NovelTab", this.getClass().getSimpleName() + " onNightModeChanged ");
        }

        if (mWebViewWarpper != null && mWebViewWarpper.getProxy() != null) {
            if (checked) {
                mWebViewWarpper.getProxy().setBackgroundColor(0xff191919);
            } else {
                mWebViewWarpper.getProxy().setBackgroundColor(Color.WHITE);
            }
        }
    }

    /** The tab's statistics page id (its stat key). */
    public String getStatPageId() {
        return getTabStatKey();
    }

    /** The tab's kind: 2 for a tab the home keeps (its web page is reused); 0 for the others. */
    public int getTabType() {
        return 0;
    }

    /**
     * Creates the interface lazily, passing a null proxy if the wrapper does not exist yet. It
     * then loads the bridge page by name; after onCreateView that name is the stat JSON, not the
     * bare stat page id.
     */
    public void bindJsBridge() {
        if (mNovelJsInterface == null) {
            SailorWebViewProxy proxy = null;
            if (mWebViewWarpper != null) {
                proxy = mWebViewWarpper.getProxy();
            }
            NovelCoreJsInterface novelCoreJsInterface = new NovelCoreJsInterface(getContext(), proxy);
            mNovelJsInterface = novelCoreJsInterface;
        }
        if (mBridgeName == null) {
            mBridgeName = getStatPageId();
        }
        mNovelJsInterface.loadPage(mBridgeName);
    }

    /**
     * Sends the page's tab-switch callback as a javascript: URL. For example, a callback named
     * onSwitch with visible true becomes javascript:onSwitch({"visible":true}). It does nothing
     * when there is no interface, no callback or no wrapper, and any exception is printed and
     * swallowed.
     */
    public final void notifyVisibility(boolean visible) {
        if (mNovelJsInterface == null || TextUtils.isEmpty(this.mNovelJsInterface.getTabSwitchCallback()) || mWebViewWarpper == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("visible", visible);
            String callback = "javascript:" + this.mNovelJsInterface.getTabSwitchCallback() + "(" + json.toString() + ")";
            mWebViewWarpper.loadUrl(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The web client installed in onCreateView, which keeps navigation inside this tab's web view
     * and reports finished pages.
     */
    private class NovelWebClient extends SailorWebViewClient {

        public NovelWebClient(TabPageListener tabPageListener) {
        }

        @Override
        public boolean shouldOverrideLoad(SailorWebViewProxy webView, String url) {
            if (webView.webView != null) {
                webView.webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void reportError(SailorWebViewProxy webView, int errorCode, String description, String failingUrl) {
            if (webView != null) {
                BdSailorWebView bdSailorWebView = webView.webView;
            }
        }

        @Override
        public void reportPageFinished(SailorWebViewProxy webView, String url) {
            super.reportPageFinished(webView, url);
            TabManager.getInstance().addTab(NovelWebTab.this);
            if (mSailorViewHandlePageListener != null) {
                mSailorViewHandlePageListener.onPageFinished(webView, url);
            }
        }
    }

    /**
     * Returns null by default, so getStatPageId and the bridge name fallback are null unless a
     * subclass overrides this.
     */
    public String getTabStatKey() {
        return null;
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public String getTabTitle() {
        return null;
    }
}
