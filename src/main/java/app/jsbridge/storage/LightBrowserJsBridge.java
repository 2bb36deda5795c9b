package app.jsbridge.storage;

import android.content.Context;

import com.baidu.browser.sailor.BdSailorWebView;

import app.browser.light.bridge.listener2.ActionListener;
import app.browser.light.bridge.listener2.ActionTag;
import app.browser.light.bridge.presenter.WebClientHandler;
import app.bus.runtime.main.handler.LocalEvent;

/**
 * A light browser page's JS bridge client: it makes the page's "Bdbox_android_utils" interface and hands it
 * the page's container (its action listener and ready handler).
 */
public class LightBrowserJsBridge {

    public final AdCardHolder jsInterface;
    public String prefix = "";
    public Object type;
    public boolean enabled;

    public LightBrowserJsBridge(Context context, BdSailorWebView webView, Object unused, ActionTag tag) {
        this.jsInterface = new AdCardHolder(context, webView, tag);
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public AdCardHolder getJsInterface(LocalEvent event) {
        jsInterface.event = event;
        return jsInterface;
    }

    public void setListener(ActionListener listener) {
        jsInterface.listener = listener;
    }

    public void setRequestHandler(WebClientHandler handler) {
        jsInterface.handler = handler;
    }
}
