package com.valtebex.ibxmodule.utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.File;

public class Utils {

    private static final String TAG = "Utils";

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Counts whole days only, because integer division truncates. For example, 2 days 23 hours
     * gives 2, and a later createtime gives a negative count.
     */
    public static int daysBetween(long createtime, long currenttime) {
        long days = (currenttime - createtime) / (1000 * 60 * 60 * 24);
        String string = String.valueOf(days);
        // parseInt throws NumberFormatException when days lies outside the int range.
        return Integer.parseInt(string);
    }


    ///////////////////////////////////////////////////////////////////////////
    // init Util
    ///////////////////////////////////////////////////////////////////////////

    private static Application application;

    public static void setApplication(Application application) {
        Utils.application = application;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 删除指定目录下超过3天的文件
    ///////////////////////////////////////////////////////////////////////////

    public static void delete(Context activity) {
        Log.d(TAG, "delete: ");
        // The returned string is used as a directory path. If it does not name a directory,
        // nothing is deleted.
        String top = AppUtils2.getDownloadDir(activity);
        File fileADir = new File(top);
        if (fileADir.isDirectory()) {
            File[] file = fileADir.listFiles();
            if (file != null && file.length > 0) {
                for (int i = 0; i < file.length; ++i) {
                    File testFile = file[i];
                    Log.d(TAG, "delete: " + testFile.getPath() + testFile.getName() + "   lastModified " + testFile.lastModified());
                    // Subdirectories are skipped, so only plain files directly inside the
                    // directory are considered.
                    if (!testFile.isFile() || !testFile.exists()) {
                        continue;
                    }
                    // Files last modified three or more whole days ago are deleted. The result of
                    // delete() is ignored.
                    if (daysBetween(testFile.lastModified(), System.currentTimeMillis()) >= 3) {
                        testFile.delete();
                    }
                }
            }
        }
    }

    /**
     * Returns null until setApplication has been called.
     */
    public static Context getContext() {
        return application;
    }

}
