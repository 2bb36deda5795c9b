package com.hz.wzsdk.common.utils;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Single-file downloads.
 */
public final class FileDownUtils {

    private FileDownUtils() {
    }

    /**
     * A new file path in the app's download folder.
     */
    public static String getDownPathByName() {
        return FilePathUtils.getTaskAppDownPath() + File.separator + "down_" + System.currentTimeMillis();
    }

    /**
     * Whether the file of an earlier download is there and not empty.
     */
    public static boolean isDownCompleted(String url, String path) {
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    public static void startDownFile(String url, String path, FileDownloadListener listener) {
        FileDownloader.getImpl().create(url).setPath(path).setListener(listener).start();
    }
}
