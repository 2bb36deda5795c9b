/*
 * Provides helpers that hex-encode bytes through AppContextHolder, turn data into an MD5 hex
 * digest, and check whether a running service other than a named one shares the current process
 * id.
 */
package com.baidu.novel.android.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import bridge.impl.AppContextHolder;

public final class Util {
    public static final String TAG = "Util";
    public static final boolean DEBUG = false;

    public static String toHexString(byte[] b, String separator, boolean zeroPad) {
        return AppContextHolder.toHexString(b, separator, zeroPad);
    }

    /**
     * Hashes all of data in one update. The 16-byte digest is formatted by the same shared hex
     * routine as toHexString, with no separator.
     */
    public static String toMd5(byte[] data, boolean zeroPad) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(data);
            return AppContextHolder.toHexString(digest.digest(), "", zeroPad);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on Java platforms, so this checked exception is rethrown
            // unchecked instead of being declared.
            throw new RuntimeException(e);
        }
    }

    public static boolean hasOtherServiceRuninMyPid(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.
                getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only up to the first 100 running services reported are examined, so a service past that
        // limit is not seen.
        List<ActivityManager.RunningServiceInfo> runningServiceInfoList = am.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfoList) {
            // A match needs the same process id and a different class name, so the named service
            // running here does not count by itself.
            if (runningServiceInfo.pid == Process.myPid() && 
                !TextUtils.equals(runningServiceInfo.service.getClassName(), serviceName)) {
                return true;
            }
        }
        return false;
    }
}
