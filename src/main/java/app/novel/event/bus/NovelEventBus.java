package app.novel.event.bus;

import app.bus.dispatch.BusFactory;
import app.bus.dispatch.Callback2;

/**
 * The novel pages' event bus: subscribers register a callback for one event class; post hands an
 * event to every callback registered for its class.
 */
public class NovelEventBus {

    public static <T> void register(Object subscriber, Class<?> eventClass, Callback2<T> callback) {
        BusFactory.getBus().register(subscriber, eventClass, callback);
    }

    public static void unregister(Object subscriber) {
        BusFactory.getBus().unregister(subscriber);
    }

    public static void post(Object event) {
        BusFactory.getBus().eventBus.post(event);
    }
}
