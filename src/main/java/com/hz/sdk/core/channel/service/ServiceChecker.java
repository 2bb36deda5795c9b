/*
 * Scans the ActivityManager's running-service list for services in the calling process, and passes
 * byte decoding straight through to ServiceHelper.
 */
package com.hz.sdk.core.channel.service;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.hz.sdk.core.ServiceHelper;

import java.util.List;

/**
 * 检测本进程内是否有除指定类以外的 Service 在运行
 */
public class ServiceChecker {
    public static boolean isServiceRunning(Context context, String serviceClass) {
        boolean isRunning = false;
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 running services are inspected; any beyond that cap are never seen.
        List<ActivityManager.RunningServiceInfo> serviceInfos = manager.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos) {
            if (serviceInfo.pid == Process.myPid()) {
                // Returns true at the first service in this process whose class name differs from
                // serviceClass, so a process whose only running service is serviceClass yields
                // false.
                isRunning = !TextUtils.equals(serviceInfo.service.getClassName(), serviceClass);
                if (isRunning) {
                    return isRunning;
                }
            }
        }
        return isRunning;
    }

    public static String decodeWithKey(byte[] bytes, String xorCode, boolean isCompressed) {
        return ServiceHelper.decodeWithKey(bytes, xorCode, isCompressed);
    }

    public static String decodeBytes(byte[] bytes, boolean isXor) {
        return ServiceHelper.decodeWithKey(bytes, isXor);
    }
}
