package app.browser.container.presenter.resolver;

public class ActionResolver {
}
