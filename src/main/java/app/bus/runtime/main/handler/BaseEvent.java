package app.bus.runtime.main.handler;

/**
 * Base for everything posted through EventPoster; subclasses supply the key.
 */
public abstract class BaseEvent {

    /**
     * Returns the key of this message.
     */
    public abstract String getKey();
}
