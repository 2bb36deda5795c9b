/*
 * A card view that inflates a layout with a close button and a content container, then builds a
 * light browser view inside that container to show the page passed to setUrl. The constructor
 * inflates the layout first and then runs initView. initView wires up an error view, a loading
 * view, a web view client that keeps every navigation in the same web view, and a JavaScript
 * interface for page scripts. As a float-guide callback, onShow reads a callback name from default
 * shared preferences and schedules a ScriptEvalTask on the web view. onResume shows a toast
 * whenever the checked flag is set.
 */
package com.baidu.searchbox.novel.reader.widget;

import app.novel.detail.js.NovelCoreJsInterface;
import bridge.impl.NovelSdk;
import app.ubc.sdk.union.context.SdkRegistry;
import app.bookshelf.economictips.ScriptEvalTask;
import app.bookshelf.economictips.ClickDelegate;
import app.bookshelf.economictips.VipChargePreDrawListener;
import app.bookshelf.economictips.VipChargeClickListener;
import app.novel.detail.entry.NovelEntryHolder;
import app.webview.wrapper.SailorWebViewProxy;
import app.webview.bridge.SailorWebViewClient;
import app.novel.util.NovelUtils;
import app.toast.ui.ToastHelper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.example.novelaarmerge.R;

public class NovelVipChargeView extends RelativeCardView implements NovelFloatGuideActivity.GuideCallback {
    public ImageView closeView;
    public NovelLightBrowserView browserView;
    public NovelLightBrowserWebViewWarpper browserWrapper;
    /**
     * This holds the last value given to setUrl. It is stored even if the browser view is missing
     * and nothing loads.
     */
    public String url;
    /**
     * This is set only through setChecked and read only by onResume.
     */
    public boolean checked;

    public NovelVipChargeView(Context context) {
        this(context, null);
    }

    public NovelVipChargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelVipChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot set to true makes the layout's children children of this
        // card, so the findViewById calls in initView must come after this line.
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.novel_vip_charge_layout, this, true);
        initView();
    }

    /**
     * These static accessors return the fields as they are, with no null check, so passing a null
     * view throws a NullPointerException.
     */
    public static NovelLightBrowserWebViewWarpper getBrowserWrapper(NovelVipChargeView view) {
        return view.browserWrapper;
    }

    public static NovelLightBrowserView getBrowserView(NovelVipChargeView view) {
        return view.browserView;
    }

    public static ImageView getCloseView(NovelVipChargeView view) {
        return view.closeView;
    }

    public static String getUrl(NovelVipChargeView view) {
        return view.url;
    }

    @Override
    public void onResume(Activity activity) {
        // The toast repeats on every resume for as long as checked stays true, not just the first
        // time.
        if (checked) {
            ToastHelper.showToast(NovelSdk.getAppContext(),
                    R.string.novel_download_list_toast_uncheck).show(false);
        }
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onShow(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // If the key is absent the callback name is empty, and that empty name is still handed to
        // ScriptEvalTask.
        String callback = prefs.getString("key_vip_callback_name", "");
        if (browserWrapper != null) {
            SailorWebViewProxy webViewProxy = browserWrapper.getWebViewProxy();
            WebView webView = webViewProxy.webView;
            // If either the wrapper or its WebView is null, nothing is scheduled, and this show
            // event's callback is dropped rather than retried.
            if (webView != null) {
                // The task runs on the web view's UI thread after a 300 ms delay and receives this
                // view along with the callback name.
                webView.postDelayed(new ScriptEvalTask(this, callback), 300);
            }
        }
    }

    static class UrlWebViewClient extends SailorWebViewClient {
        public UrlWebViewClient() {
        }

        /**
         * Both report overrides only delegate to the superclass.
         */
        @Override
        public void reportPageFinished(SailorWebViewProxy webView, String url) {
            super.reportPageFinished(webView, url);
        }

        @Override
        public void reportPageStarted(SailorWebViewProxy webView, String url, Bitmap favicon) {
            super.reportPageStarted(webView, url, favicon);
        }

        /**
         * Every requested URL is loaded into the same WebView and reported as handled, so
         * navigation stays inside this card. If the WebView is null, the load is lost but true is
         * still returned.
         */
        @Override
        public boolean shouldOverrideLoad(SailorWebViewProxy view, String url) {
            WebView webView = view.webView;
            if (webView != null) {
                webView.loadUrl(url);
            }
            return true;
        }
    }

    public final void initView() {
        closeView = findViewById(R.id.vip_charge_close);
        closeView.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_vip_charge_close));
        ViewGroup mAboutHistoryContainer = findViewById(R.id.vip_charge_content);
        browserView = new NovelLightBrowserView(getContext(), 2);
        browserWrapper = browserView.getWrapper();
        NovelNetworkErrorView networkErrorView = new NovelNetworkErrorView(getContext());
        // The error view's display mode depends only on whether SdkRegistry reports itself
        // enabled.
        if (SdkRegistry.isEnabled()) {
            networkErrorView.setDisplayMode(2);
        } else {
            networkErrorView.setDisplayMode(0);
        }
        // The retry click listener gets a reference to this view.
        networkErrorView.setClickListener(new VipChargeClickListener(this));
        browserView.setErrorView(networkErrorView);
        browserView.setLoadingView(createLoadingView());
        browserView.setBrowserClient(new UrlWebViewClient());

        SailorWebViewProxy webViewProxy = browserWrapper.getWebViewProxy();
        NovelCoreJsInterface mInterface = new NovelCoreJsInterface(getContext(), browserWrapper.getWebViewProxy());
        // The JavaScript interface is registered only when the proxy exposes a real WebView. Page
        // scripts reach it under the name Bdbox_android_novel.
        WebView webView = webViewProxy.webView;
        if (webView != null) {
            webView.addJavascriptInterface(mInterface, "Bdbox_android_novel");
        }
        // The browser view is added to the container only after its error view, loading view,
        // client and script interface are all set.
        mAboutHistoryContainer.addView(browserView);
        // The pre-draw listener receives both this view and the content container.
        getViewTreeObserver().addOnPreDrawListener(new VipChargePreDrawListener(this, mAboutHistoryContainer));
    }

    public void setUrl(String url) {
        this.url = url;
        // browserView is normally non-null because the constructor runs initView, so the check
        // matters only if that field is cleared later.
        if (browserView != null) {
            browserView.loadUrl(url);
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCloseListener(View.OnClickListener listener) {
        // A null listener leaves any existing click handler on the close button in place. A
        // non-null one is wrapped in a ClickDelegate that also holds this view.
        if (closeView != null && listener != null) {
            closeView.setOnClickListener(new ClickDelegate(this, listener));
        }
    }

    public final View createLoadingView() {
        LoadingView loadingView = new LoadingView(getContext());
        // The loading view's message comes from a string resource, not literal text.
        loadingView.setMessageResId(R.string.novel_loading);
        return loadingView;
    }
}
