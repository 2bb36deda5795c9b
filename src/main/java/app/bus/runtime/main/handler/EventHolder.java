/*
 * Event wrapping a LocalEvent, whose key it reports as its own key.
 */
package app.bus.runtime.main.handler;

public class EventHolder extends BaseEvent {
    public LocalEvent localEvent;

    @Override
    public String getKey() {
        return this.localEvent.getKey();
    }

    public EventHolder(LocalEvent cls, String key) {
        this.localEvent = cls;
    }
}
