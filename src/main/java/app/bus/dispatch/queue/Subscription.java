/*
 * Pairs a subscriber and its class with a priority and the callback the posters call with each
 * event. When both subscriber and class are set, equality needs the same subscriber instance and
 * the same class object. Otherwise identity equality is used.
 */
package app.bus.dispatch.queue;

import app.lib.common.dispatch.EventCallback;

public class Subscription {
    public Object subscriber;
    public Class<Object> subscriberClass;
    public int priority = 0;
    public EventCallback<Object> callback;

    public Subscription(Object subscriber, Class<Object> subscriberClass, int priority, EventCallback callback) {
        this.subscriber = subscriber;
        this.subscriberClass = subscriberClass;
        this.priority = priority;
        this.callback = callback;
    }

    @Override
    public boolean equals(Object o) {
        if (subscriber != null && subscriberClass != null) {
            return o instanceof Subscription &&
                    ((Subscription) o).subscriber == subscriber &&
                    subscriberClass == ((Subscription) o).subscriberClass;
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        if (subscriber != null && subscriberClass != null) {
            // The second term is the hash of Class itself, the same for every subscription, so
            // only the subscriber's hash tells them apart.
            return subscriber.hashCode() + subscriberClass.getClass().hashCode();
        } else {
            return super.hashCode();
        }
    }

}
