package com.hz.wzsdk.core.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

/**
 * Warms up the system WebView so the first page opens faster.
 */
public final class WebViewHelper {

    private WebViewHelper() {
    }

    /**
     * Loads the WebView provider once (on the main thread, as WebView requires).
     */
    public static void prepare(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                WebSettings.getDefaultUserAgent(context);
            } catch (Throwable ignored) {
                // a device without a WebView provider still starts
            }
        });
    }
}
