package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.baidu.browser.sailor.BdSailorWebView;

/**
 * A novel web page in a tab: the web view, with a loading view and an error view shown in its
 * place while the page loads or can't load.
 */
public class NovelLightBrowserView extends FrameLayout {

    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 3;

    public final NovelLightBrowserWebViewWarpper wrapper;
    public View loadingView;
    public View errorView;
    /** How the page is embedded (2: inside a tab of the novel home). */
    public final int mode;
    public int state = STATE_CONTENT;

    public NovelLightBrowserView(Context context) {
        this(context, 2);
    }

    public NovelLightBrowserView(Context context, AttributeSet attrs) {
        this(context, 2);
    }

    public NovelLightBrowserView(Context context, int mode) {
        super(context);
        this.mode = mode;
        BdSailorWebView webView = new BdSailorWebView(context);
        wrapper = new NovelLightBrowserWebViewWarpper(webView);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ProgressBar progress = new ProgressBar(context);
        setLoadingView(progress);
    }

    public NovelLightBrowserWebViewWarpper getWebViewWrapper() {
        return wrapper;
    }

    public NovelLightBrowserWebViewWarpper getBrowserWrapper() {
        return wrapper;
    }

    public NovelLightBrowserWebViewWarpper getWrapper() {
        return wrapper;
    }

    public BdSailorWebView getBrowser() {
        return wrapper.getWebView();
    }

    /** The view shown while the page loads. */
    public View getPlaceholderView() {
        return loadingView;
    }

    public void setLoadingView(View view) {
        if (loadingView != null) {
            removeView(loadingView);
        }
        loadingView = view;
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
    }

    public void setNetworkErrorView(View view) {
        setErrorView(view);
    }

    public void setErrorView(View view) {
        if (errorView != null) {
            removeView(errorView);
        }
        errorView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
    }

    public void setWebViewClient(WebViewClient client) {
        wrapper.getWebView().setWebViewClient(client);
    }

    public void setBrowserClient(WebViewClient client) {
        setWebViewClient(client);
    }

    /** Shows the page (0), the loading view (1) or the error view (3). */
    public void showState(int newState) {
        state = newState;
        wrapper.getWebView().setVisibility(newState == STATE_ERROR ? INVISIBLE : VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(newState == STATE_LOADING ? VISIBLE : GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(newState == STATE_ERROR ? VISIBLE : GONE);
        }
    }

    public void showContent() {
        showState(STATE_CONTENT);
    }

    public void loadUrl(String url) {
        showState(STATE_LOADING);
        wrapper.loadUrl(url);
    }

    public void destroy() {
        wrapper.destroy();
    }
}
