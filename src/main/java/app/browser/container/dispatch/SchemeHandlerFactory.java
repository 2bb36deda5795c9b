package app.browser.container.dispatch;

import app.browser.container.presenter.webclient.LightBrowserPresenter;
public class SchemeHandlerFactory {

    public static /*?*/Object create(String a0, LightBrowserPresenter a1) { // GEN
        return null;
    }
}
