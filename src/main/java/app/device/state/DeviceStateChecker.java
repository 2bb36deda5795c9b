/*
 * Answers two yes/no questions about the device through Android system services: whether a named
 * activity class is at the top of the most recent task, and whether the phone is in a call. Both
 * static methods keep no state and return false for a null context.
 */
package app.device.state;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.hz.sdk.core.utils.SdkLogger;

import java.util.List;

/**
 * 设备状态检测器
 */

public class DeviceStateChecker {

    public static boolean isTopActivity(Context context, String classPath) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(classPath)) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for one task means index 0 is the most recent task.
        List<ActivityManager.RunningTaskInfo> taskInfo = manager.getRunningTasks(1);
        if (taskInfo != null && taskInfo.size() > 0) {
            ComponentName cn = taskInfo.get(0).topActivity;
            SdkLogger.log("risk_sdk topActivity", cn.getPackageName() + "    " + cn.getClassName());
            // Only the full class name is compared; the package name is logged but ignored.
            if (classPath.equals(cn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否处于通话中
     *
     * @param context Context
     * @return t/f
     */
    public static boolean isInCall(Context context) {
        boolean isInCall = false;
        try {
            TelephonyManager telephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Ringing and off-hook both count as in a call.
            isInCall = telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (Exception e) {
            // On any exception, the method returns its default, false.
            Log.d("PhoneUtils", "phone.isIdle() failed", e);
        }
        return isInCall;
    }
}
