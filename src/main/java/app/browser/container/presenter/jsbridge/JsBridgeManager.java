package app.browser.container.presenter.jsbridge;

import android.app.Activity;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

import android.content.Intent;

import app.browser.light.bridge.api.BridgeHolder;
import app.browser.light.bridge.listener2.ActionListener;
import app.browser.light.bridge.presenter.WebClientHandler;

/**
 * Joins a light browser page's JS bridge client (made by the bridge plugin) to its container: the container
 * hears the page's actions, the bridge's ready callback, the page's "ubc" dispatcher and the interfaces the
 * opening intent asks for ("jsids").
 */
public class JsBridgeManager {

    private static final JsBridgeManager INSTANCE = new JsBridgeManager();

    public static JsBridgeManager getInstance() {
        return INSTANCE;
    }

    public void bindPresenter(Object jsClient, ActionListener presenter) {
        BridgeHolder.getBridge().bindActionListener(jsClient, presenter);
    }

    public void attachBrowserView(LightBrowserView view) {
        BridgeHolder.getBridge().createBridge(view);
    }

    public void initBridge(Activity activity, BdSailorWebView webView, Intent intent) {
        BridgeHolder.getBridge().processIntent(activity, webView, intent);
    }

    public void setReadyCallback(Object jsClient, WebClientHandler handler) {
        BridgeHolder.getBridge().bindHandler(jsClient, handler);
    }
}
