package app.scheme.dispatch;

public class DurationSchemeDispatcher {
}
