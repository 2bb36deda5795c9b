package app.base.util.text;

public class StringJoinUtils {

    public static String join(StringBuilder stringBuilder, Object obj, String text) {
        return null;
    }
}
