/*
 * Contract for handing an event and its subscription to a deferred delivery path.
 */
package app.bus.dispatch.queue;

public interface Queueable {

    void enqueue(Object event, Subscription subscription);
}
