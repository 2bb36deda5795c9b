package app.scheme.dispatch;

public class CallbackHandler {
}
