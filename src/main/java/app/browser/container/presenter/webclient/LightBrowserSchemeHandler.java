package app.browser.container.presenter.webclient;

public class LightBrowserSchemeHandler {

    public LightBrowserSchemeHandler(LightBrowserPresenter a0) { // GEN
    }
    public LightBrowserSchemeHandler() { // GEN
    }
}
