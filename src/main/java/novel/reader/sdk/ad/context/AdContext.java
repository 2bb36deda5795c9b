package novel.reader.sdk.ad.context;

public class AdContext {

    public static Object instance;

    public static Object getInstance() {
        return instance;
    }
}
