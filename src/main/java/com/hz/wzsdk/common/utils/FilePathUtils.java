package com.hz.wzsdk.common.utils;

import com.hz.lib.xutil.XUtil;

import java.io.File;

/**
 * The app's folders for downloads and images (under its external files folder, else its files
 * folder); each is created on first use.
 */
public final class FilePathUtils {

    private FilePathUtils() {
    }

    private static String dir(String name) {
        File base = XUtil.getContext().getExternalFilesDir(null);
        if (base == null) base = XUtil.getContext().getFilesDir();
        File dir = new File(base, name);
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getUpdateApkDownPath() {
        return dir("update");
    }

    public static String getTaskAppDownPath() {
        return dir("task_apk");
    }

    public static String getTaskImagePath() {
        return dir("task_image");
    }
}
