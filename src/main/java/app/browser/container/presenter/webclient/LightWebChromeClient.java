package app.browser.container.presenter.webclient;

public class LightWebChromeClient {
}
