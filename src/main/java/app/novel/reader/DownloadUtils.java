package app.novel.reader;

import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import org.geometerplus.fbreader.Paths;

import app.novel.reader2.ViewUtils;

import app.novel.model.CatalogItem;

import platform.novel.sdk.ad.reward.toast.RewardToastAdView;

import bridge.impl.NovelSdk;

public abstract class DownloadUtils {

    public static final boolean DEBUG = NovelSdk.DEBUG;

    /**
     * Example: id 42 gives "<books dir>/offlinedata/42".
     */
    public static String getOfflineDataPath(long id) {
        return new StringBuffer().append(Paths.BooksDirectoryOption().getValue()).append(File.separator).append("offlinedata").append(File.separator).append(id).toString();
    }

    static {
        Pattern.compile("([ |\t]*Content-Range[ |\t]*:)(.*)", 2);
        Pattern.compile("([ |\t]*Content-Type[ |\t]*:)(.*)", 2);
        Pattern.compile("[ ]([0-9]*)[-]([0-9]*)", 2);
    }
    /**
     * Counts items whose content offsets are not both zero; null list gives 0, items must be
     * non-null.
     */
    public static int countValidItems(List<CatalogItem> list) {
        int i = 0;
        if (list == null) {
            return 0;
        }
        for (CatalogItem catalogItem : list) {
            if (!(catalogItem.getContentOffsetStart() == 0 && catalogItem.getContentOffsetEnd() == 0)) {
                i++;
            }
        }
        return i;
    }

    public static void deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            System.out.println("所删除的文件不存在");
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles == null) {
                return;
            }
            for (File child : listFiles) {
                deleteRecursive(child);
            }
            file.delete();
        }
    }


    public static String getGidDirPath(long gid) {
        return (new StringBuffer()).append(ViewUtils.getOfflineDataDir()).append(File.separator).append(gid).toString();
    }
    /**
     * Maps the last six characters, read as an int, to a bucket 0 to 31. Example: "000045" gives
     * 45 & 31 = 13. Non-numeric tails throw NumberFormatException.
     */
    public static String bucketIndex(String value) {
        if (value == null || value.isEmpty()) return null;

        // 取 value 的最后 6 位（不足则取全部）
        String tail = value.length() >= 6 ? value.substring(value.length() - 6) : value;
        int digits = Integer.valueOf(tail);

        return String.valueOf(digits & 31);
    }
    public static void logDebug(String tag, String A, String B) {
        if (!DEBUG) return;
        Log.d("NovelDiffUtility", "[ " + tag + " ]   < " + A + " >  -- " + B + " --");

    }


    /**
     * Deletion runs as a submitted task, not on the caller's thread.
     */
    public static void deleteGidDir(long gid) {
        RewardToastAdView.submitTask(new FileDeleteTask(gid), "DeleteGidDir", 3);
    }

    public static int countOfflineItems(List<CatalogItem> list) {
        return 0;
    }

    public static void deleteFile(File file) {
    }
}
