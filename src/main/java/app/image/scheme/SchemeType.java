package app.image.scheme;

import java.util.Locale;

/**
 * The kind of an image address by its scheme. The order matters: HTTP and HTTPS come first (the network-denied
 * fetcher refuses ordinals 0 and 1).
 */
public enum SchemeType {
    HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"),
    UNKNOWN("");

    public final String scheme;
    public final String uriPrefix;

    SchemeType(String scheme) {
        this.scheme = scheme;
        this.uriPrefix = scheme + "://";
    }

    public static SchemeType ofUri(String uri) {
        if (uri != null) {
            String lower = uri.toLowerCase(Locale.US);
            for (SchemeType s : values()) {
                if (s != UNKNOWN && lower.startsWith(s.uriPrefix)) {
                    return s;
                }
            }
        }
        return UNKNOWN;
    }

    public static SchemeType fromUri(String uri) {
        return ofUri(uri);
    }

    /** The address without its scheme prefix ("assets://a.png" -> "a.png"). */
    public String crop(String uri) {
        return uri.substring(uriPrefix.length());
    }

    public String wrap(String path) {
        return uriPrefix + path;
    }
}
