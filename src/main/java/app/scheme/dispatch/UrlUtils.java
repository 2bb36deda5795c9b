package app.scheme.dispatch;

public class UrlUtils {
}
