package app.novel.sdk.config.event.registry;

import app.bus.dispatch.BusFactory;
import app.bus.dispatch.Callback2;
import app.image.cache2.RequestCallback;
import app.ubc.flow.UbcEventReporter;

/**
 * Subscriptions of the novel SDK to its event bus, and the SDK's analytics reporter.
 */
public final class EventRegistry {
    private static final UbcEventReporter REPORTER = new UbcEventReporter();

    private EventRegistry() {
    }

    /** The callback receives every event of the class posted on the bus. */
    public static void register(Object subscriber, Class eventClass, final RequestCallback callback) {
        BusFactory.getBus().register(subscriber, eventClass, new Callback2<Object>() {
            @Override
            public void onDelivered(Object event) {
                callback.onEvent(event);
            }
        });
    }

    public static UbcEventReporter getReporter() {
        return REPORTER;
    }
}
