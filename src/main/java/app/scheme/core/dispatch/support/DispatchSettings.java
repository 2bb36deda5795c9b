package app.scheme.core.dispatch.support;

public class DispatchSettings {

    public static /*?*/Object enabled; // GEN
}
