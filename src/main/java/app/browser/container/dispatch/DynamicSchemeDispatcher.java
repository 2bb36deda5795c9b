package app.browser.container.dispatch;

public class DynamicSchemeDispatcher {
}
