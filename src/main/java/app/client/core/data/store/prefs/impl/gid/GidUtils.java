package app.client.core.data.store.prefs.impl.gid;

public class GidUtils {

    public static long parseGid(String text) {
        return 0L;
    }
}
