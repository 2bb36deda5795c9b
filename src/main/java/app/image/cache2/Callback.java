package app.image.cache2;

/**
 * Receives posted events. Implementers write the one method under either name; senders call
 * onEvent.
 */
public interface Callback<T> {
    default void onEvent(T event) {
        accept(event);
    }

    default void accept(T event) {
    }

    void onAttached();
}
