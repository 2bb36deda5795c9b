package app.base.text.util;

public class StringBuilderUtils {

    public static /*?*/Object newBuilder(String a0) { // GEN
        return null;
    }
}
