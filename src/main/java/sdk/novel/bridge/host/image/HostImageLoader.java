package sdk.novel.bridge.host.image;

public class HostImageLoader {

    public static Object instance;

    public static Object getInstance() {
        return instance;
    }
}
