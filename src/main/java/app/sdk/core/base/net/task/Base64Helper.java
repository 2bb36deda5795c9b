package app.sdk.core.base.net.task;

public class Base64Helper {

    public static String calMD5(byte[] bytes, boolean flag) {
        return null;
    }
}
