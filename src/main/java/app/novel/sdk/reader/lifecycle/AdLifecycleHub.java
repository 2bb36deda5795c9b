package app.novel.sdk.reader.lifecycle;

public class AdLifecycleHub {

    public static Object instance;

    public static Object getInstance() {
        return instance;
    }
}
