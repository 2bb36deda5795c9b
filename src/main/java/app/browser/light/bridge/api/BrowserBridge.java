/*
 * Contract between the light browser and a bridge implementation: permission results, binding
 * listeners and handlers, scheme router checks, creating the web client and scheme handler, and
 * page events. BridgeHolder.getBridge substitutes NO_OP when its field is null.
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

public interface BrowserBridge {
    BrowserBridge NO_OP = new NoOpBridge();

    void onRequestPermissionsResult(Object object, int i, String[] strArr, int[] iArr);

    void bindActionListener(Object object, ActionListener actionListener);

    /**
     * The answer arrives through the callback instead of a return value; NO_OP never calls it.
     */
    void checkRouter(SchemeRouter schemeRouter, Callback2<Boolean> callback);

    void bindHandler(Object object, WebClientHandler webClientHandler);

    /**
     * Typed as Object; NoOpBridge returns null here.
     */
    Object createClient(Context context, BdSailorWebView bdSailorWebView, ActionTag actionTag, LocalEvent localEvent);

    SchemeHandlerBase createBridge(LightBrowserView lightBrowserWebView);

    @Deprecated
    void processIntent(Context context, BdSailorWebView bdSailorWebView, Intent intent);

    void onPageEvent(Context context, BdSailorWebView bdSailorWebView, LocalEvent event);
}
