/*
 * Hosts a full-screen WebView search page that is set up from the launching intent. onCreate reads
 * its parameters from the data URI, falls back to intent extras, and stores them in SearchConfig.
 * It then builds the view, registers a JavaScript bridge named "aggregatesearch_api", and loads
 * either the URI's url parameter or a default page. The page calls back through JsCallbackImpl to
 * close the activity, reload, or run scripts. Back navigation walks WebView history first, and on
 * leaving it reports the time spent since the last page start; onDestroy detaches the bridge and
 * destroys the WebView.
 */
package com.quadalio.searchlibrary.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.network.DeviceUtil;
import app.network.IntentUtils;
import app.network.Logger;
import app.network.StatusBarUtils;
import app.network.UrlUtil;

import app.search.jsloader.SearchConfig;
import app.search.jsloader.SearchJsManager;
import app.search.jsloader.SearchStatsReporter;
import app.search.jsloader.ServerUrls;

import bridge.HotwordBridge;
import bridge.JsListener;

import webview.WebViewConfigurer;

import com.talbenia.kankanzhuan.R;

public class AggregateSearchActivity extends Activity implements View.OnClickListener {
    /**
     * Makes removeJsInterface act at most once per registration; addJsInterface sets it even when
     * it skips registering because a listener already exists.
     */
    public boolean jsInterfaceAdded = false;
    public HotwordBridge jsBridge;
    public WebView webView;
    public View navigationBar, backButton;
    /**
     * Reset at every page start, so the reported stay time covers only the current page, not the
     * whole visit.
     */
    public long pageStartTime = 0;
    public Context appContext;
    /**
     * URL of the most recently started page; it is null until the first onPageStarted and is sent
     * with the leave report.
     */
    public String currentUrl;

    /**
     * Reads the field on every call, so callbacks see the null that onDestroy assigns.
     */
    public static WebView getWebView(AggregateSearchActivity activity) {
        return activity.webView;
    }

    /**
     * Listener given to HotwordBridge; the page's JavaScript drives these calls, so each one
     * re-checks webView in case the activity is being destroyed.
     */
    public class JsCallbackImpl implements JsListener {

        @Override
        public void finish2() {
            AggregateSearchActivity.this.finish();
        }

        @Override
        public String getPayload() {
            return null;
        }

        @Override
        public void reload2() {
            if (getWebView(AggregateSearchActivity.this) != null) {
                getWebView(AggregateSearchActivity.this).reload();
            }
        }

        @Override
        public void onResult(final String script) {

            if (getWebView(AggregateSearchActivity.this) == null) {
                return;
            }
            if (getWebView(AggregateSearchActivity.this) == null) {
                return;
            }
            // JavaScript interface methods run on a WebView background thread, and
            // evaluateJavascript must run on the UI thread, so the call is posted; the inner check
            // covers onDestroy clearing the field between post and run.
            getWebView(AggregateSearchActivity.this).post(new Runnable() {
                public void run() {
                    // 正在 destroy
                    if (getWebView(AggregateSearchActivity.this) == null) {
                        return;
                    }
                    // A null callback discards the script's result.
                    getWebView(AggregateSearchActivity.this).evaluateJavascript(script, null);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before content is set; the translucent status flag lets
        // content draw under the status bar, which adjustTopMargin offsets.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);

        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();

        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Each value comes from the URI first and falls back to the extra of the same key when it
        // is null or empty. For example, with ?uid=&pid=7 and extra uid "a", uid becomes "a" and
        // pid stays "7".
        String uid = null, pid = null, oaid = null, pageName = null, keyword = null;
        if (uri != null) {
            uid = uri.getQueryParameter("uid");
            pid = uri.getQueryParameter("pid");
            oaid = uri.getQueryParameter("oaid");
            pageName = uri.getQueryParameter("extra");
            keyword = uri.getQueryParameter("keyword");
        }
        if (TextUtils.isEmpty(uid)) {
            uid = intent.getStringExtra("uid");
        }
        if (TextUtils.isEmpty(pid)) {
            pid = intent.getStringExtra("pid");
        }
        if (TextUtils.isEmpty(oaid)) {
            oaid = intent.getStringExtra("oaid");
        }
        if (TextUtils.isEmpty(pageName)) {
            pageName = intent.getStringExtra("extra");
        }
        if (TextUtils.isEmpty(keyword)) {
            keyword = intent.getStringExtra("keyword");
        }
        // url and jssdk come only from the URI, with no extra fallback, so they are null when
        // there is no data URI.
        String url = uri != null ? uri.getQueryParameter("url") : null;

        String env = uri != null ? uri.getQueryParameter("jssdk") : null;
        SearchJsManager.getInstance().setEnvironment(env);

        if (!TextUtils.isEmpty(oaid)) {
            DeviceUtil.updateOaid(oaid);
        }


        SearchConfig.setPid(pid);
        // With no uid from either source, the device identifier from DeviceUtil stands in; the
        // debug log below still prints the raw, possibly null uid.
        SearchConfig.setUid(TextUtils.isEmpty(uid) ? DeviceUtil.fetchOaid(appContext) : uid);
        SearchConfig.setPageName(pageName);
        SearchConfig.setKeyword(keyword);

        if (Logger.isDebugEnabled()) {
            Logger.debug("AGS.AggregateSearchActivity", "uid=" + uid + "; pid=" + pid + "; keyword=" + keyword + "; extra=" + pageName + "; url=" + url);
        }

        // The layout must be set before any findViewById below, which would otherwise return null.
        setContentView(R.layout.search_hotword_layout);

        navigationBar = findViewById(R.id.navigation_bar);
        backButton = findViewById(R.id.ic_aggregate_back);
        backButton.setOnClickListener(this);
        adjustTopMargin();

        initWebView();



        if (!TextUtils.isEmpty(url)) {
            // Preview mode is chosen by a substring match on the given url and set before loading;
            // the default page always turns it off.
            ServerUrls.setPreviewMode(url.contains("preview-hot-wrods/"));
            webView.loadUrl(url);
        } else {
            ServerUrls.setPreviewMode(false);
            webView.loadUrl("https://cdn.searchhost.example/frontend/hot-words/index.html");
        }

        SearchJsManager.getInstance().checkForUpdate(appContext);
    }

    /**
     * The guard makes repeated calls harmless and skips removal when nothing was registered.
     */
    public final void removeJsInterface() {
        if (!jsInterfaceAdded)
            return;
        jsInterfaceAdded = false;
        webView.removeJavascriptInterface("aggregatesearch_api");
    }

    public final void addJsInterface() {
        if (jsBridge == null) {
            jsBridge = new HotwordBridge(getApplicationContext());
        }
        // The bridge is created once per activity, so registration normally happens on the first
        // call only; a bridge that already has a listener is not registered again.
        if (jsBridge.getListener() == null) { // update js api
            JsCallbackImpl jsCallbackImpl = new JsCallbackImpl();
            jsBridge.setListener(jsCallbackImpl);
            webView.addJavascriptInterface(jsBridge, "aggregatesearch_api");
            if (Logger.isDebugEnabled()) {
                Logger.debug("AGS.AggregateSearchActivity", "JSApiListener is null, add js api");
            }
        }
        jsInterfaceAdded = true;
    }

    public final void adjustTopMargin() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) navigationBar.getLayoutParams();
        // The margin is the status bar height plus the dip_13_5 dimension in pixels. For example,
        // a 72 px bar plus 40 px gives a 112 px top margin.
        layoutParams.topMargin = IntentUtils.getStatusBarHeight(this) + getResources().getDimensionPixelSize(R.dimen.dip_13_5);
        navigationBar.setLayoutParams(layoutParams);
        StatusBarUtils.applyStatusBarColor(this.getWindow(), R.color.white_color);
    }

    public final void initWebView() {
        webView = findViewById(R.id.hotword_webview);

        // Registered before any loadUrl in onCreate; interfaces added with addJavascriptInterface
        // become visible to the page from its next load.
        addJsInterface();

        WebViewConfigurer.configure(this, webView);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Strings that UrlUtil rejects return true, so the WebView neither loads them nor
                // passes them elsewhere. Accepted URLs fall through to the default, which lets the
                // WebView load them itself.
                if (UrlUtil.isUrl(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Also fires for redirects and history navigation, so both values track whichever
                // page started last.
                currentUrl = url;
                pageStartTime = System.currentTimeMillis();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onReceivedIcon(WebView webView, Bitmap bitmap) {
                super.onReceivedIcon(webView, bitmap);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While history exists, goBack consumes the press, and the leave report is sent only when
        // the activity actually closes.
        if (webView.canGoBack())
            webView.goBack();
        else {
            long stayTime = System.currentTimeMillis() - pageStartTime;
            SearchStatsReporter.leaveKeywordPage(appContext, currentUrl, stayTime);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Unlike the system back key, this button closes at once without walking WebView history.
        if (view == backButton) {
            long stayTime = System.currentTimeMillis() - pageStartTime;
            SearchStatsReporter.leaveKeywordPage(appContext, currentUrl, stayTime);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers applies to every WebView in the process, not only this one.
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public void onDestroy() {
        // Runs first because removeJsInterface uses webView without a null check.
        removeJsInterface();
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            // The WebView is detached before destroy; clearing the field makes runnables that
            // JsCallbackImpl has already posted return early.
            if (parent != null) {
                parent.removeView(webView);
                webView.destroy();
                webView = null;
            }
        }
        super.onDestroy();
    }

}
