package app.bus.runtime.main.handler;

/**
 * Marker subtype of BaseEvent; EventHolder wraps one and reports its key.
 */
public abstract class LocalEvent extends BaseEvent {

    /** The name of what the event comes from (a page's bridge or handler). */
    public String getName() {
        return getClass().getSimpleName();
    }

    /** The URL of the page the event comes from (none by default). */
    public String getUrl() {
        return "";
    }

    @Override
    public String getKey() {
        return getName();
    }

}
