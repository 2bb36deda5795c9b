package app.browser.light.bridge.presenter;

public interface WebClientHandler {
}
