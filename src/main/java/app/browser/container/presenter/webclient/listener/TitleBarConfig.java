package app.browser.container.presenter.webclient.listener;

public class TitleBarConfig {
}
