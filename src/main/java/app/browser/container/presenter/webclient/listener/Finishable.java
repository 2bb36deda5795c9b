package app.browser.container.presenter.webclient.listener;

/**
 * Declares a single method, so a lambda can implement it.
 */
public interface Finishable {
    void execute();

    void onClose();
}
