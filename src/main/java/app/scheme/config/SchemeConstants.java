package app.scheme.config;

/**
 * The app's own URI scheme.
 */
public final class SchemeConstants {

    public static final String SCHEME = "baiduboxapp";

    private SchemeConstants() {
    }
}
