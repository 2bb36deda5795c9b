/*
 * Empty marker interface that AbstractPageHandler implements to tag page handlers.
 */
package app.browser.container.presenter.webclient.listener;

public interface ActionHandler {
}
