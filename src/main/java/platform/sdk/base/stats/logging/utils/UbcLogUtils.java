package platform.sdk.base.stats.logging.utils;

public class UbcLogUtils {

    public static /*?*/Object getLogger() { // GEN
        return null;
    }
}
