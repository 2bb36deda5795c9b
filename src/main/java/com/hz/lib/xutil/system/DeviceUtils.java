package com.hz.lib.xutil.system;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.hz.lib.xutil.XUtil;

import java.io.File;

/**
 * Device facts.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }

    public static boolean hasSimCard() {
        TelephonyManager tm = (TelephonyManager) XUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT
                && tm.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /**
     * Whether USB debugging is switched on.
     */
    public static boolean isOpenAdb() {
        return Settings.Global.getInt(XUtil.getContext().getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
    }

    /**
     * Whether an su binary is present in one of the usual places.
     */
    public static boolean isDeviceRooted() {
        String[] dirs = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
                "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};
        for (String dir : dirs) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static void vibratorShort() {
        Vibrator vibrator = (Vibrator) XUtil.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
    }
}
