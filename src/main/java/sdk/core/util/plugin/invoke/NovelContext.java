package sdk.core.util.plugin.invoke;

public class NovelContext {

    public static Object eventSink;

    public static Object getEventSink() {
        return eventSink;
    }
}
