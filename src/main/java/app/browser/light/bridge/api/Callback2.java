package app.browser.light.bridge.api;

/**
 * Told the result of a check (ResultCallbackImpl casts it itself).
 */
public interface Callback2<T> {
    void onResult(Object result);
}
