package platform.shared.ipc.process.check;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import app.base.AppUtils2;

public final class IpcUtils {
    private IpcUtils() {
    }

    /** True in the app's main process (the one named after the package). */
    public static boolean isMainProcess() {
        Context context = AppUtils2.getAppContext();
        if (context == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
