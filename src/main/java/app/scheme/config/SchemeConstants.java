package app.scheme.config;

public enum SchemeConstants {
    SCHEME
}
