package app.browser.container.presenter.webclient.listener;

public class TitleBarConfig {

    public boolean useWebTitle() { // GEN
        return false;
    }
}
