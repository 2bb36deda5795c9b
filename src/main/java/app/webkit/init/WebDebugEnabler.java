/*
 * Turns on process-wide WebView contents debugging when run; the helper argument is ignored.
 */
package app.webkit.init;

import android.webkit.WebView;

/**
 * 用于启用 Web 内容调试
 */
public class WebDebugEnabler implements Runnable {

    public WebDebugEnabler(BlinkInitHelper helper) {
    }

    @Override
    public void run() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
