package app.bus.runtime.main.handler;

/**
 * Marker subtype of BaseEvent; EventHolder wraps one and reports its key.
 */
public abstract class LocalEvent extends BaseEvent {

}
