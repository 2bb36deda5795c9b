package com.hz.lib.xutil.common;

import java.util.regex.Pattern;

/**
 * Checks text against common formats.
 */
public final class RegexUtils {
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
    private static final Pattern URL = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s]+$");
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

    private RegexUtils() {
    }

    private static boolean matches(Pattern pattern, String text) {
        return text != null && pattern.matcher(text).matches();
    }

    public static boolean isMobileExact(String text) {
        return matches(MOBILE_EXACT, text);
    }

    public static boolean isEmail(String text) {
        return matches(EMAIL, text);
    }

    public static boolean isURL(String text) {
        return matches(URL, text);
    }

    public static boolean isNumeric(String text) {
        return matches(NUMERIC, text);
    }
}
