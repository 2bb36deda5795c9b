package sdk.common.support.util.throttle;

public class ThrottleUtil {
    public static int intervalMillis = 500;
    public static long lastCallMillis;

    // True when called again within intervalMillis of the previous call
    public static boolean isThrottled() {
        long now = System.currentTimeMillis();
        boolean throttled = (now - lastCallMillis) <= intervalMillis;
        // Updated even when throttled, so calls every 400 ms stay throttled indefinitely.
        lastCallMillis = now;
        return throttled;
    }
}
