/*
 * Keeps one static ActionHandler, taken from BannerAdContainerView at class load; getHandler swaps
 * in ActionHandler.NO_OP when it is null.
 */
package app.browser.light.bridge.api;

import app.browser.container.presenter.BannerAdContainerView;

public abstract class HandlerHolder {
    public static ActionHandler handler = BannerAdContainerView.getActionHandler();

    public static ActionHandler getHandler() {
        if (null == handler) {
            handler = ActionHandler.NO_OP;
        }
        return handler;
    }
}
