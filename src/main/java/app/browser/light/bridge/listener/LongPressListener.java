/*
 * Gesture listener for a light browser web view that leaves single taps unconsumed and, on long
 * press, asks the inner web view for its hit test result.
 */
package app.browser.light.bridge.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

public class LongPressListener extends GestureDetector.SimpleOnGestureListener {
    public final LightBrowserWebView webView;

    public LongPressListener(LightBrowserWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        try {
            LightBrowserWebView.webViewOf(this.webView).getHitTestResult();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }
}
