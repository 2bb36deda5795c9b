package com.hz.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Installed-app check used by the task home page.
 */
public class ReaderTtsHolder {

    /**
     * Whether the package manager knows the package.
     */
    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
