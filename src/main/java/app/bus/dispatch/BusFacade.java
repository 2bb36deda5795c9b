package app.bus.dispatch;

import app.bus.dispatch.queue.EventBusCore;

public class BusFacade {
    public static volatile BusFacade instance;

    public EventBusCore eventBus;

    public BusFacade(EventBusCore eventBusCore, BusBase busBase) {
        this.eventBus = eventBusCore;
    }


    public synchronized void unregister(Object subscriber) {
        this.eventBus.unregister(subscriber);
    }

    /**
     * Registers with priority 0, so the callback runs synchronously on whichever thread posts.
     */
    public <T> void register(Object subscriber, Class cls, Callback2<T> callback) {
        this.eventBus.subscribe(subscriber, cls, 0, callback);
    }

    /** Delivers the event to the callbacks registered for its class. */
    public void post(Object event) {
        if (event != null) {
            this.eventBus.post(event);
        }
    }

    /** A subscriber without callbacks: there is nothing to deliver to it, so nothing is registered. */
    public void register(Object subscriber) {
    }

    /** Drops the callbacks registered under the tag (the tag was the subscriber). */
    public synchronized void unregisterTag(String tag) {
        if (tag != null) {
            this.eventBus.unregister(tag);
        }
    }
}
