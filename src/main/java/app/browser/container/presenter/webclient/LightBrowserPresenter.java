package app.browser.container.presenter.webclient;

import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import app.browser.container.presenter.webclient.listener.WebViewCallback;
import app.browser.container.presenter.webclient.listener.ToolbarHost;
public class LightBrowserPresenter {

    public ToolbarHost toolbarHost; // GEN
    public LightBrowserView browserView; // GEN
    public /*?*/Object host; // GEN
    public /*?*/Object pageController; // GEN
    public WebViewCallback callback; // GEN
    public /*?*/Object context; // GEN
    public boolean isBrowserReady() { // GEN
        return false;
    }
    public void onBack() { // GEN
        
    }
}
