package app.browser.container.presenter;

public class ActionTagHolder {
}
