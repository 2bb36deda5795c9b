package app.browser.container.presenter.storage;

public class CallbackOwner {
}
