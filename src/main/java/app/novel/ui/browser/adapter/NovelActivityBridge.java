/*
 * Builds a LightBrowserPresenter from four optional novel-side objects, wrapping each non-null one
 * in its matching adapter and passing null for any that is absent. The fifth presenter argument is
 * always null.
 */
package app.novel.ui.browser.adapter;

import android.content.Intent;

import app.novel.ad.ThemeSupport;
import app.browser.container.presenter.webclient.LightBrowserPresenter;

public class NovelActivityBridge implements ThemeSupport {

    public LightBrowserPresenter presenter;

    public NovelActivityBridge(ActivityHost activityHost, WebViewUi webViewUi,
                               NovelMessageHandler messageHandler, NovelBrowserCallback callback) {
        // Argument order matters: host, toolbar, message handler, page callback, then the null
        // fifth slot.
        presenter = new LightBrowserPresenter(
                activityHost == null ? null : new ActivityHostAdapter(this, activityHost),
                webViewUi == null ? null : new NovelToolbarAdapter(this, webViewUi),
                messageHandler == null ? null : new WebViewCallbackAdapter(this, messageHandler),
                callback == null ? null : new NovelCallbackAdapter(this, callback),
                null);
    }

    public boolean handleIntent(Intent intent) {
        return false;
    }
}
