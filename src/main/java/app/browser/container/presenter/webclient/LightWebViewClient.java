package app.browser.container.presenter.webclient;

public class LightWebViewClient {

    public LightWebViewClient(BannerAdContainerView a0, /*?*/Object a1) { // GEN
    }
    public LightWebViewClient() { // GEN
    }
}
