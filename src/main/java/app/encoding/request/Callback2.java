/*
 * Receives typed results through onResult and a completion notice through onComplete.
 */
package app.encoding.request;

public interface Callback2<T> {
    void onComplete();

    void onResult(T result);
}
