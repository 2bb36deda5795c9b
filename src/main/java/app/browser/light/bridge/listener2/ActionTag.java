package app.browser.light.bridge.listener2;

public interface ActionTag {
}
