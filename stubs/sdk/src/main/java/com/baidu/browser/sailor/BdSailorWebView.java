// Stand-in for the Baidu Sailor browser kernel's web view: the platform android.webkit.WebView with the
// kernel's settings defaults (JavaScript and DOM storage on).
package com.baidu.browser.sailor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BdSailorWebView extends WebView {

    public BdSailorWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BdSailorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    private boolean destroyed;

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** True once the view has been destroyed (no more scripts or navigation). */
    public boolean NCJhUlĀNCJhUlܹĀ() {
        return destroyed;
    }
}
