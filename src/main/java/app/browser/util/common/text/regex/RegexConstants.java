package app.browser.util.common.text.regex;

public enum RegexConstants {
    TOOL_ID_REGEX
}
