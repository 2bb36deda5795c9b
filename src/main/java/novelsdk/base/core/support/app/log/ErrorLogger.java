package novelsdk.base.core.support.app.log;

public class ErrorLogger {

    public static void logError(Exception exception) {
    }

    public static void logError(RuntimeException runtimeException) {
    }
}
