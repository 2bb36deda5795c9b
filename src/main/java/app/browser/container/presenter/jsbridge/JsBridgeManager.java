package app.browser.container.presenter.jsbridge;

public class JsBridgeManager {
}
