package app.browser.container.dispatch;

import app.browser.container.presenter.webclient.LightBrowserPresenter;
import app.scheme.dispatch.SchemeHandlerBase;

/**
 * The scheme handler a container type adds to its pages' dispatchers; the light browser ("lightBrowser")
 * adds none of its own.
 */
public class SchemeHandlerFactory {

    public static SchemeHandlerBase create(String type, LightBrowserPresenter presenter) {
        return null;
    }
}
