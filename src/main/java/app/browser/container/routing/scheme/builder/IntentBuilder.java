package app.browser.container.routing.scheme.builder;

public class IntentBuilder {
}
