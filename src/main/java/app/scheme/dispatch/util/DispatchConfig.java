package app.scheme.dispatch.util;

public enum DispatchConfig {
    DEBUG
}
