package app.jsbridge.storage;

import app.browser.light.bridge.api.Callback2;

/**
 * Hands a page's "browser" route result on to the page's own callback.
 */
public class RouteCallback implements Callback2<Boolean> {

    public final LightBrowserPlugin plugin;
    public final Callback2<Boolean> callback;

    public RouteCallback(LightBrowserPlugin plugin, Callback2<Boolean> callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
