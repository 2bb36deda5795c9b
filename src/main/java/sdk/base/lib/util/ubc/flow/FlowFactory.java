package sdk.base.lib.util.ubc.flow;

import app.novel.reader2.ToastShower;
import app.novel.reader2.ToastCancelTask;
public class FlowFactory {

    public static Object instance;

    public static Object getInstance() {
        return instance;
    }

    /** The tips toast is hidden on the main thread (the timers call from their own threads). */
    public static void post(ToastCancelTask toastCancelTask) {
        main().post(toastCancelTask);
    }

    /** The tips toast is shown (again) on the main thread. */
    public static void post(ToastShower toastShower) {
        main().post(toastShower);
    }

    private static android.os.Handler main() {
        return new android.os.Handler(android.os.Looper.getMainLooper());
    }
}
