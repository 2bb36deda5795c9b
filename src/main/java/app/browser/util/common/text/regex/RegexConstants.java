package app.browser.util.common.text.regex;

/**
 * Patterns of the light browser's intent values.
 */
public final class RegexConstants {

    /** A tool id of the "switches" extra: digits only. */
    public static final String TOOL_ID_REGEX = "^[0-9]+$";

    private RegexConstants() {
    }
}
