package novel.ad.inner.bridge.impl;

public class NovelContext {

    public static Object context;
    public static Object eventSink;

    public static Object getContext() {
        return context;
    }

    public static Object getEventSink() {
        return eventSink;
    }


}
