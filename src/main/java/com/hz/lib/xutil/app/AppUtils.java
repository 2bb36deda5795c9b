package com.hz.lib.xutil.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.hz.lib.xutil.XUtil;

import java.io.File;

/**
 * Facts about this app and other installed apps, and starting/installing apps.
 */
public final class AppUtils {

    private AppUtils() {
    }

    private static Context context() {
        return XUtil.getContext();
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getAppPackageName() {
        return getPackageName();
    }

    public static String getAppName() {
        PackageManager pm = context().getPackageManager();
        return String.valueOf(context().getApplicationInfo().loadLabel(pm));
    }

    public static Drawable getAppIcon() {
        PackageManager pm = context().getPackageManager();
        return context().getApplicationInfo().loadIcon(pm);
    }

    public static boolean isAppDebug() {
        return (context().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * A string meta-data value of the application element of the manifest, or null.
     */
    public static String getStringValueInMetaData(String key) {
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInstallApp(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the launcher activity of the package; false when it is not installed.
     */
    public static boolean launchApp(String packageName) {
        if (!isInstallApp(packageName)) {
            return false;
        }
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context().startActivity(intent);
        return true;
    }

    public static void installApp(String filePath) {
        if (filePath != null) {
            installApp(new File(filePath));
        }
    }

    /**
     * Opens the system installer for the apk (through the app's file provider on N and later).
     */
    public static void installApp(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context(), getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context().startActivity(intent);
    }
}
