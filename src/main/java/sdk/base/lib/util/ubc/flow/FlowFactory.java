package sdk.base.lib.util.ubc.flow;

import app.novel.reader2.ToastShower;
import app.novel.reader2.ToastCancelTask;
public class FlowFactory {

    public static Object instance;

    public static Object getInstance() {
        return instance;
    }

    public static void post(ToastCancelTask toastCancelTask) {
    }

    public static void post(ToastShower toastShower) {
    }
}
