package novelsdk.lib.common.util.thread.handler;

public class MainThreadUtils {

    public static void postDelayed(Runnable runnable, int value) {
    }
}
