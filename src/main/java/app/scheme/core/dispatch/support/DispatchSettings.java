package app.scheme.core.dispatch.support;

public class DispatchSettings {
}
