package app.scheme.dispatch;

public class JsBridgeWrapper {
}
