package app.browser.container.presenter.webclient;

import app.browser.container.presenter.webclient.listener.WebViewCallback;
import app.browser.container.presenter.webclient.listener.ToolbarHost;
import app.browser.container.presenter.webclient.listener.HostActivity;
public class BaseContainerPresenter {

    public BaseContainerPresenter(HostActivity a0, ToolbarHost a1, WebViewCallback a2) { // GEN
    }
    public BaseContainerPresenter() { // GEN
    }
}
