package common.net.url.util;

public class UrlParamUtils {

    public static /*?*/Object appendParam(String a0, String a1, String a2) { // GEN
        return null;
    }
}
