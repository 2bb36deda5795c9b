package app.scheme.dispatch;

public class UrlUtils {

    public static boolean isOtherAppUrl(String a0) { // GEN
        return false;
    }
}
