package bdnovel.sdk.base.util.thread.handler;

public class TrackingEventHandler {
}
