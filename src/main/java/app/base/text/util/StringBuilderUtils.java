package app.base.text.util;

/**
 * String building shorthand.
 */
public class StringBuilderUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start == null ? "" : start);
    }
}
