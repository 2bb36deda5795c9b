package app.scheme.dispatch;

public class AdRecord {
}
