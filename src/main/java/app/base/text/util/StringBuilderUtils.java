package app.base.text.util;

public class StringBuilderUtils {
}
