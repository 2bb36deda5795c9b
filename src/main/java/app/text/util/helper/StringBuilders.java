package app.text.util.helper;

/**
 * A string builder started with a text.
 */
public class StringBuilders {

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text == null ? "" : text);
    }

    public static StringBuilder create(String text) {
        return builderOf(text);
    }
}
