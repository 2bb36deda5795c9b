package app.browser.container.presenter.webclient.listener;

/**
 * One action that ends something. Implementers give it under one of its three names (execute, finish,
 * onClose); each name reaches the one given.
 */
public interface Finishable {
    default void execute() {
        finish();
    }

    default void finish() {
        onClose();
    }

    default void onClose() {
    }
}
