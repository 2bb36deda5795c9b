package app.browser.light.bridge.api;

/**
 * Declares no methods. ResultCallbackImpl's onResult takes an Object and casts it itself.
 */
public interface Callback2<T> {
}
