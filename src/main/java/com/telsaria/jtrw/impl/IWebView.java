package com.telsaria.jtrw.impl;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

/**
 * The task platform's web view, whichever engine runs it (X5 or the system web view): the page host
 * drives it through this, and the JS bridge ("actionlistner") reaches the page through it.
 */
public interface IWebView {
    /** Sets up the view (settings, JS bridge, download handling) for the given activity. */
    void initView(Context context);

    /** Whether the view runs on the X5 core. */
    boolean isX5(Context context);

    View getWebView();

    void setVisibility(int visibility);

    void loadUrl(String url);

    void reload();

    boolean canGoBack();

    void goBack();

    void evaluateJavascript(String js);

    /** Calls a function of the page (a "javascript:" call). */
    void androidCallJs(String script);

    void clearWebCache();

    void destroyWebView();

    /** Page life cycle, passed on to the JS bridge. */
    void lowCreate(String url);

    void lowOnPause();

    void lowOnResume();

    void lowOnStop();

    void pauseWebView();

    void resumeWebview();

    void onPageStarted(String url);

    void onPageFinished(String url);

    void shouldOverrideUrlLoading(String url);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Back key: true when the page handled it. */
    boolean onBackPressed();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void setOnKeyListener(OnKeyListener listener);

    void setWebChromeClient(Context context, ChromeClientCallback callback);

    void setWebViewClient(ClientCallback callback);

    /** Unbinds the app-trial monitor service the page started. */
    void unBindService();
}
