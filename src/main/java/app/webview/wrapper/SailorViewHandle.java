package app.webview.wrapper;

import app.novel.ad.ThemeSupport;

import sailor.core.client.AsyncTasks.AdRequestParams;

/**
 * Holds the params that getHandle reads from the engine view, never null there.
 */
public class SailorViewHandle implements ThemeSupport {
    public AdRequestParams handle;

    public SailorViewHandle(AdRequestParams params) {
        this.handle = params;
    }
}
