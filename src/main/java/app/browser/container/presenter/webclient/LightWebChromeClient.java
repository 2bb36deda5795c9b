package app.browser.container.presenter.webclient;

public class LightWebChromeClient {

    public LightWebChromeClient(BannerAdContainerView a0, /*?*/Object a1) { // GEN
    }
    public LightWebChromeClient() { // GEN
    }
}
