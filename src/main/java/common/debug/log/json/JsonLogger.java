package common.debug.log.json;

public class JsonLogger {

    public static Object newBuilder(String text) {
        return null;
    }
}
