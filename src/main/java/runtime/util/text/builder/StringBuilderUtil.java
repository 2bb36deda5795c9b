package runtime.util.text.builder;

/** A builder started with a text. */
public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start == null ? "" : start);
    }
}
