package app.dispatch;

public class IntentDispatcher {
}
