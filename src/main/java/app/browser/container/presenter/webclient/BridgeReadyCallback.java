package app.browser.container.presenter.webclient;

public class BridgeReadyCallback {
}
