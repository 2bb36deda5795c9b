package app.browser.container.presenter.webclient;

public class WebViewEventListener {

    public WebViewEventListener(BannerAdContainerView a0) { // GEN
    }
    public WebViewEventListener() { // GEN
    }
}
