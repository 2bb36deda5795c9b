package app.browser.container.presenter.webclient;

public class BridgeReadyCallback {

    public BridgeReadyCallback(LightBrowserPresenter a0) { // GEN
    }
    public BridgeReadyCallback() { // GEN
    }
}
