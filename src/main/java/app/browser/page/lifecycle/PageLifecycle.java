package app.browser.page.lifecycle;

public interface PageLifecycle {
}
