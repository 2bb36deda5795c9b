package app.core.image.dispatch;

import app.bus.dispatch.Callback2;

/**
 * One callback that its implementers write under different method names: the bus calls
 * onDelivered, and each default hands the value on to the next name (onEvent, onResult, onSuccess,
 * applyShelfMode), so whichever one an implementer overrides receives it. Errors go to onError.
 */
public interface Callback<T> extends Callback2<T> {
    @Override
    default void onDelivered(T event) {
        onEvent(event);
    }

    default void onEvent(T event) {
        onResult(event);
    }

    default void onResult(T result) {
        onSuccess(result);
    }

    default void onSuccess(T result) {
        applyShelfMode(result);
    }

    default void applyShelfMode(T value) {
    }

    default void onError(String message) {
    }

    default void onError(Object error) {
        onError(String.valueOf(error));
    }
}
