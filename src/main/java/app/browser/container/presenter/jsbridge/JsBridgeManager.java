package app.browser.container.presenter.jsbridge;

public class JsBridgeManager {

    public static /*?*/Object getInstance() { // GEN
        return null;
    }
}
