package app.scheme.dispatch;

public class SchemeActionHandler {
}
