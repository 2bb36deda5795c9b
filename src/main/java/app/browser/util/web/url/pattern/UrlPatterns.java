package app.browser.util.web.url.pattern;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Patterns a light browser start URL is checked against.
 */
public final class UrlPatterns {

    /** A web URL (scheme optional). */
    public static final Pattern URL_PATTERN = Patterns.WEB_URL;

    private UrlPatterns() {
    }
}
