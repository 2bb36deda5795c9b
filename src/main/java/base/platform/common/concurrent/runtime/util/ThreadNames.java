package base.platform.common.concurrent.runtime.util;

public class ThreadNames {

    public static String format(String text) {
        return null;
    }
}
