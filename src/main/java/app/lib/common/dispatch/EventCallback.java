package app.lib.common.dispatch;

/**
 * Receives an event delivered by the event bus.
 */
public interface EventCallback<T> {
    void onDelivered(T t);
}
