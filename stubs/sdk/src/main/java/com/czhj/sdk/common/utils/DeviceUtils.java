// Stand-in for the Sigmob common SDK's device helper.
package com.czhj.sdk.common.utils;

import android.os.Build;

public class DeviceUtils {
    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
