/*
 * Finishable whose onClose passes the LightBrowserActivity it was built with to the static
 * LightBrowserActivity.onToolbarClose, which handles the tool bar close for that activity.
 */
package app.browser.container.presenter;

import app.browser.container.presenter.webclient.listener.Finishable;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

public class BrowserToolbarAction implements Finishable {

    public final LightBrowserActivity activity;

    public BrowserToolbarAction(LightBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        LightBrowserActivity.onToolbarClose(activity);
    }
}
