/*
 * Do-nothing BrowserBridge used as BrowserBridge.NO_OP, which BridgeHolder.getBridge substitutes
 * when no bridge was supplied. Each void method ignores its arguments and both factories return
 * null, so code reaching the bridge through getBridge gets no client and no scheme handler.
 */
package app.browser.light.bridge.api;

import app.browser.light.bridge.listener2.ActionListener;
import app.browser.light.bridge.listener2.ActionTag;
import app.browser.light.bridge.presenter.WebClientHandler;
import app.bus.runtime.main.handler.LocalEvent;
import app.scheme.dispatch.SchemeHandlerBase;
import app.scheme.dispatch.SchemeRouter;

import android.content.Context;
import android.content.Intent;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

public final class NoOpBridge implements BrowserBridge {

    @Override
    public void onRequestPermissionsResult(final Object object, final int i, final String[] strArr, final int[] iArr) {
    }

    @Override
    public void bindActionListener(final Object object, final ActionListener actionListener) {
    }

    /**
     * The callback is never invoked, so a ResultCallbackImpl passed here never gets a result.
     */
    @Override
    public void checkRouter(final SchemeRouter schemeRouter, final Callback2<Boolean> callback) {
    }

    @Override
    public void bindHandler(final Object object, final WebClientHandler webClientHandler) {
    }

    @Override
    public Object createClient(final Context context, final BdSailorWebView webView, final ActionTag tag, final LocalEvent event) {
        // No web client is created; a caller using the result must handle null.
        return null;
    }

    @Override
    public SchemeHandlerBase createBridge(final LightBrowserView lightBrowserView) {
        return null;
    }

    @Override
    public void processIntent(final Context context, final BdSailorWebView bdSailorWebView, final Intent intent) {
    }

    @Override
    public void onPageEvent(final Context context, final BdSailorWebView bdSailorWebView, final LocalEvent event) {
    }
}
