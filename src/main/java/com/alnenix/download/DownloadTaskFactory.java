/*
 * Builds a DownloadTask2 that saves the file at path into the mzq_app_tmp folder of the external
 * cache, named after the last path segment and ending in .apk.
 */
package com.alnenix.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Date;

public class DownloadTaskFactory {

    public static boolean enabled;

    public static PermissionResultMarker createTask(Context context, String path, int segmentCount) {
        context = context.getApplicationContext();

        String name = path;
        int separator;
        if (!TextUtils.isEmpty(path) && (separator = path.lastIndexOf(File.separator)) != -1) {
            name = path.substring(separator + 1);
        }
        if (TextUtils.isEmpty(name)) {
            // Reached when path is null or empty, or ends with a separator, such as "a/b/".
            name = new Date().toString() + ".apk";
        }
        String mPath = context.getExternalCacheDir().getAbsolutePath() + File.separator + "mzq_app_tmp" + File.separator;
        boolean hasApk = !TextUtils.isEmpty(name);
        // "app.apk" (length 7, ".apk" at 3) is kept, while "app.apk.zip" becomes
        // "app.apk.zip.apk".
        if (hasApk && name.lastIndexOf(".apk") != name.length() - 4) {
            name += ".apk";
        }
        return new DownloadTask2(path, mPath , name , segmentCount);
    }
}
