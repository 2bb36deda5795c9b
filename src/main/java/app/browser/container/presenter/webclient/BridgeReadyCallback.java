package app.browser.container.presenter.webclient;

import app.browser.light.bridge.presenter.WebClientHandler;

/**
 * The page's JS bridge is ready: the container is told the page shows.
 */
public class BridgeReadyCallback implements WebClientHandler {

    public final LightBrowserPresenter presenter;

    public BridgeReadyCallback(LightBrowserPresenter presenter) {
        this.presenter = presenter;
    }

    public void onReady() {
        presenter.onShow();
    }
}
