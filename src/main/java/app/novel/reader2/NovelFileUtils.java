/*
 * Moves downloaded offline novel data from shared external storage into app-owned paths, then
 * deletes the originals in a later pass. moveOfflineBooks copies each book's gid folder, its
 * catalog folder and its book file, then repoints the download provider row. Each step that
 * succeeds is appended to one of three JSON lists in the "sp_novel" preferences: gids, catalog
 * gids and original book paths. deleteOfflineBooks reads those lists, deletes the recorded sources
 * and removes each entry. Both entry points need storage permission and a non-main thread, and
 * each list is updated read-modify-write under its own lock: gidLock, catalogLock or the class
 * monitor.
 */
package app.novel.reader2;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import bridge.impl.AppContextHolder;
import app.cache.book.BookInfo;
import app.common.io.IoUtils;
import app.discovery.novel.listener.LogHelper;
import app.novel.db.BookDataStore;
import app.download.provider.DownloadColumns;
import app.encoding.util.Utils;
import app.json.JsonConverter;
import app.novel.reader.DownloadUtils;
import app.novel.model.OfflineBookInfo;

public abstract class NovelFileUtils {

    /**
     * Both permissions must be granted for hasStoragePermission to return true; the order only
     * affects which one is checked first.
     */
    public static String[] storagePermissions = {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Guards read-modify-write of the gid list under "Key_novel_offline_book_gid", so concurrent
     * record and remove calls do not overwrite each other's JSON.
     */
    public static Object gidLock = new Object();
    /**
     * Guards the catalog gid list under "Key_novel_offline_book_catalog_gid" the same way gidLock
     * guards the gid list.
     */
    public static Object catalogLock = new Object();

    /**
     * Starts as true and only becomes false on API 23 or higher, where runtime permissions exist;
     * on older releases the loop never changes it, so the result is always true.
     */
    public static boolean hasStoragePermission() {
        Context context = AppContextHolder.NovelSdk.getAppContext();
        boolean granted = true;
        for (String per : storagePermissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            // Stops at the first denied permission, since one denial already decides the result.
            if (!granted) {
                break;
            }
        }
        LogHelper.logDebugWithTag("NovelFileUtils", "isStorageGranted = " + granted);
        return granted;
    }

    /**
     * count caps how many candidate books are processed in this run, in list order; with 5
     * candidates and count 3 only the first 3 are handled, and a count of 0 or less copies
     * nothing.
     */
    public static void moveOfflineBooks(int count) {
        if (!hasStoragePermission()) {
            LogHelper.logDebugWithTag("NovelFileUtils", "offlineBooksMove 无存储权限");
            return;
        }
        // Compares the main looper's thread with the caller, because the copies below do blocking
        // file I/O.
        boolean mainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        if (mainThread) {
            LogHelper.logDebugWithTag("NovelFileUtils", "offlineBooksMove 需要在子线程调用");
            return;
        }
        List<BookInfo> list;
        // Any exception while building the candidate list, including a stored item that is not an
        // OfflineBookInfo, sets list to null and aborts the whole run.
        try {
            List bookList = BookDataStore.getInstance().getAllBooks();
            String oldDirPath = ViewUtils.getDownloadsFilePath();
            list = new ArrayList<>();
            LogHelper.logDebugWithTag("NovelFileUtils", "getOfflineBookInfo oldDirPath" + oldDirPath);
            Iterator iterator = bookList.iterator();
            while (iterator.hasNext()) {
                BookInfo item = (OfflineBookInfo) iterator.next();
                String handledPath = item.bookPath;
                LogHelper.logDebugWithTag("NovelFileUtils", "getOfflineBookInfo item" + handledPath);
                // A book is a candidate only if its path is non-empty and not already inside the
                // current downloads directory, so books moved by an earlier run are skipped.
                if (!TextUtils.isEmpty(handledPath) && !handledPath.contains(oldDirPath)) {
                    list.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        if (list == null) {
            return;
        }
        int size = list.size();
        if (size > count) {
            size = count;
        }
        for (int i = 0; i < size; i++) {
            LogHelper.logDebugWithTag("NovelFileUtils", "offlineBooksMove copy " + i + " 个");
            BookInfo item = list.get(i);
            // Steps run in a fixed order: gid folder, catalog folder, book file, provider update,
            // path record. A failure skips the rest for this book, but records written by earlier
            // steps stay in place.
            long gid = item.groupId;
            String sourceFolderPath = DownloadUtils.getGidDirPath(gid);
            String targetFolderPath = DownloadUtils.getOfflineDataPath(gid);
            LogHelper.logDebugWithTag("NovelFileUtils", "offlineBooksMove copy folder " + sourceFolderPath + " to " + targetFolderPath);
            String msg = "";
            // The gid is recorded only after the whole folder copy succeeds, so deleteOfflineBooks
            // never removes a source folder whose copy failed partway.
            if (copyFolder(sourceFolderPath, targetFolderPath)) {
                synchronized (gidLock) {
                    recordFolderCopy(gid);
                }
            } else {
                msg = "offlineBooksMove copy folder fail";
                LogHelper.logDebugWithTag("NovelFileUtils", msg);
                continue;
            }
            // The catalog source sits under the external storage root and the target under the app
            // files directory, with the gid as the last path segment in both.
            String catalogSourcePath = ViewUtils.buildSdcardPath("/acme/searchbox/download_novel_cache") + "/" + gid;
            String catalogTargetPath = ViewUtils.buildAppFilePath("download_novel_cache") + "/" + gid;
            LogHelper.logDebugWithTag("NovelFileUtils", "offlineBooksMove copy catalog " + catalogSourcePath + " to " + catalogTargetPath);
            boolean catalogResult = copyFolder(catalogSourcePath, catalogTargetPath);
            if (catalogResult) {
                synchronized (catalogLock) {
                    recordCatalogFolderCopy(gid);
                }
            } else {
                msg = "offlineBooksMove copy CatalogFolder fail";
                LogHelper.logDebugWithTag("NovelFileUtils", msg);
                continue;
            }

            boolean copyFileResult;
            //覆盖路径文件
            String sourcePath = item.bookPath;
            // The book file keeps its name and goes directly into the downloads directory; for
            // example, a source ".../book.txt" ends up as "<downloads>/book.txt", and an existing
            // file there is overwritten.
            String targetDirPath = ViewUtils.getDownloadsFilePath();
            String targetPath = "";
            File targetDir = new File(targetDirPath);
            if (!targetDir.exists() && !targetDir.mkdirs()) {
                LogHelper.logDebugWithTag("NovelFileUtils", "copyFolder: cannot create directory.");
            } else {
                File sourceFile = new File(sourcePath);
                if (sourceFile.exists()) {
                    if (sourceFile.isFile()) {
                        if (sourceFile.canRead()) {
                            String fileName = sourceFile.getName();
                            StringBuilder builder = Utils.newBuilder(targetDirPath);
                            String newTargetPath = Utils.appendPair(builder, File.separator,
                                    fileName);
                            String absSourcePath = sourceFile.getAbsolutePath();
                            copyFileResult = copyFile(absSourcePath, newTargetPath);
                            if (copyFileResult) {
                                targetPath = newTargetPath;
                            }
                        }
                    }
                }
            }
            // targetPath stays empty if the directory can't be created, the source is missing,
            // unreadable or not a file, or the copy fails; all of these skip the provider update.
            if (TextUtils.isEmpty(targetPath)) {
                msg = "offlineBooksMove copy fail";
                LogHelper.logDebugWithTag("NovelFileUtils", msg);
                continue;
            }
            // Point the finished download record at the copied file
            BookDataStore dataStore = BookDataStore.getInstance();
            long downloadId = item.downloadId;
            // The flag is set before the update runs, so it is true even when no row ends up
            // changing.
            dataStore.dataChanged = true;
            // Arguments bind in order to status, is_visible_in_downloads_ui, deleted and _id in
            // the selection string below, so only the row with this downloadId that also matches
            // those three values is rewritten.
            String[] selectionArgs = {String.valueOf(200), String.valueOf(1), String.valueOf(1), Long.toString(downloadId)};
            int updatedRows = 0;
            try {
                ContentValues values = new ContentValues();
                values.put("_data", targetPath);
                updatedRows = AppContextHolder.NovelSdk.getAppContext()
                        .getContentResolver()
                        .update(DownloadColumns.CONTENT_URI,
                                values, "status= ? AND is_visible_in_downloads_ui= ? AND deleted!= ? AND _id= ?",
                                selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A zero count, whether from no matching row or from an exception swallowed above,
            // leaves the original path unrecorded, so its file is not deleted later.
            if (updatedRows <= 0) {
                LogHelper.logDebugWithTag("NovelFileUtils", "offlineBooksMove update record fail");
                continue;
            }
            // The original path is recorded only after the provider row points at the copy. The
            // class monitor is the lock deleteOfflineBooks uses for the same list.
            synchronized (NovelFileUtils.class) {
                recordFileCopy(item.bookPath);
            }
        }
    }

    // Only paths inside the legacy download directory are recorded for later deletion
    @SuppressWarnings("unchecked")
    public static void recordFileCopy(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String folderPath = null;
        try {
            folderPath = ViewUtils.getLegacyDownloadDir();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!path.contains(folderPath)) {
            return;
        }
        Context context = AppContextHolder.NovelSdk.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Reads the stored list, appends and writes it back. Callers must hold the class monitor,
        // or a concurrent write can be lost. A missing or unparsable list restarts from empty.
        List<String> pathList = getOfflineBooks();
        if (pathList == null) {
            pathList = new ArrayList<>();
        }
        LogHelper.logDebugWithTag("NovelFileUtils", "recordFileCopy bookPath = " + path);
        // Appends without a duplicate check, so a path recorded twice appears twice.
        pathList.add(path);
        try {
            String str = new JsonConverter().toJson(pathList);
            editor.putString("Key_novel_offline_book", str);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a gid whose gid folder was fully copied; same read-append-write pattern and lock
     * requirement as recordFileCopy, here with gidLock.
     */
    @SuppressWarnings("unchecked")
    public static void recordFolderCopy(long gid) {
        Context context = AppContextHolder.NovelSdk.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        List<Long> pathList = getOfflineGids();
        if (pathList == null) {
            pathList = new ArrayList<>();
        }
        LogHelper.logDebugWithTag("NovelFileUtils", "recordFolderCopy gid = " + gid);
        pathList.add(gid);
        try {
            String str = new JsonConverter().toJson(pathList);
            editor.putString("Key_novel_offline_book_gid", str);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a gid whose catalog folder was fully copied; callers hold catalogLock around this
     * read-append-write.
     */
    @SuppressWarnings("unchecked")
    public static void recordCatalogFolderCopy(long gid) {
        Context context = AppContextHolder.NovelSdk.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        List<Long> pathList = getOfflineCatalogGids();
        if (pathList == null) {
            pathList = new ArrayList<>();
        }
        LogHelper.logDebugWithTag("NovelFileUtils", "recordCatalogFolderCopy gid = " + gid);
        pathList.add(gid);
        try {
            String str = new JsonConverter().toJson(pathList);
            editor.putString("Key_novel_offline_book_catalog_gid", str);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only if every byte was read and written without an exception. FileOutputStream
     * creates or truncates the target, so an existing file is replaced.
     */
    public static boolean copyFile(String sourcePath, String targetPath) {
        FileInputStream oldInStream = null;
        FileOutputStream outputStream = null;
        try {
            int byteRead;
            oldInStream = new FileInputStream(sourcePath);
            outputStream = new FileOutputStream(targetPath);
            // Copies in 1024-byte chunks and writes only byteRead bytes of each chunk, so a short
            // final read does not write stale buffer contents.
            byte[] buffer = new byte[1024];
            while ((byteRead = oldInStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, byteRead);
            }
            // Closing here surfaces write or flush errors as a false result; the later quiet
            // closes only cover paths that threw before reaching this point.
            oldInStream.close();
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.closeQuietly(oldInStream);
            IoUtils.closeQuietly(outputStream);
        }
        return true;
    }

    /**
     * Recursively copies a directory tree and creates the target folder even when the source is
     * empty. It returns false on the first failure and leaves any files already copied in place.
     */
    public static boolean copyFolder(String sourceFolderPath, String targetFolderPath) {
        try {
            File targetFolder = new File(targetFolderPath);
            if (!targetFolder.exists() && !targetFolder.mkdirs()) {
                LogHelper.logDebugWithTag("NovelFileUtils", "copyFolder: cannot create directory.");
                return false;
            }
            File folder = new File(sourceFolderPath);
            // File.list returns null when the source does not exist or is not a directory. The for
            // loop then throws NullPointerException, which the catch turns into false.
            String[] files = folder.list();
            for (String item : files) {
                File oldFile;
                // Avoids a doubled separator: source "/a/b/" or "/a/b" with item "c.txt" both give
                // "/a/b/c.txt".
                if (sourceFolderPath.endsWith(File.separator)) {
                    oldFile = new File(sourceFolderPath + item);
                } else {
                    oldFile = new File(sourceFolderPath + File.separator + item);
                }
                String targetPath;
                // Subdirectories recurse with the same item name under both roots, so the copied
                // tree mirrors the source layout.
                if (oldFile.isDirectory()) {
                    targetPath = sourceFolderPath + "/" + item;
                    String targetInnerFolderPath = targetFolderPath + "/" + item;
                    if (!copyFolder(targetPath, targetInnerFolderPath)) {
                        return false;
                    }
                } else {
                    if (!oldFile.exists()) {
                        LogHelper.logDebugWithTag("NovelFileUtils", "copyFolder:  oldFile not exist.");
                        return false;
                    } else {
                        if (!oldFile.isFile()) {
                            LogHelper.logDebugWithTag("NovelFileUtils", "copyFolder:  oldFile not file.");
                            return false;
                        } else {
                            if (!oldFile.canRead()) {
                                LogHelper.logDebugWithTag("NovelFileUtils", "copyFolder:  oldFile cannot read.");
                                return false;
                            }
                        }
                    }
                    targetPath = oldFile.getAbsolutePath();
                    // The copied file keeps its name directly under the target folder, for example
                    // "/t" plus "c.txt" gives "/t/c.txt".
                    String newPath = targetFolderPath + "/" + oldFile.getName();
                    if (!copyFile(targetPath, newPath)) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the sources recorded by moveOfflineBooks in three passes: book files, gid folders,
     * catalog folders. It has the same permission and background-thread preconditions.
     */
    public static void deleteOfflineBooks() {
        if (!hasStoragePermission()) {
            LogHelper.logDebugWithTag("NovelFileUtils", "deleteOfflineBooks 无存储权限");
            return;
        }
        boolean mainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        if (mainThread) {
            LogHelper.logDebugWithTag("NovelFileUtils", "deleteOfflineBooks 需要在子线程调用");
            return;
        }
        // Iterates a snapshot of the list. Each entry is then removed from a fresh read of
        // preferences, so the snapshot is never mutated during iteration.
        ArrayList<String> pathList = getOfflineBooks();
        if (pathList != null && pathList.size() > 0) {
            for (String path : pathList) {
                try {
                    File fileToDelete = new File(path);
                    if (fileToDelete.exists() && fileToDelete.isFile()) {
                        // A file is deleted only if it exists, is a regular file and is writable.
                        // Otherwise nothing is deleted, yet the path is still dropped from the
                        // record below.
                        if (fileToDelete.canWrite()) {
                            fileToDelete.delete();
                        }
                    }
                    LogHelper.logDebugWithTag("NovelFileUtils", "delete fileAbsPath = " + path + " success");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogHelper.logDebugWithTag("NovelFileUtils", "deleteOfflineBooks path = " + path);
                // Holds the same monitor recordFileCopy's caller uses, so removing this path
                // cannot interleave with a record being appended.
                synchronized (NovelFileUtils.class) {
                    Context context = AppContextHolder.NovelSdk.getAppContext();
                    SharedPreferences sharedPreferences = context.getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    ArrayList<String> list = getOfflineBooks();
                    if (list != null && list.size() > 0) {
                        try {
                            if (list.contains(path)) {
                                list.remove(path);
                                String str = new JsonConverter().toJson(list);
                                editor.putString("Key_novel_offline_book", str);
                                editor.apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Each recorded gid's source folder is deleted through DownloadUtils, and its record is
        // removed under gidLock after the delete call returns.
        ArrayList<Long> gidList = getOfflineGids();
        if (gidList != null && gidList.size() > 0) {
            for (Long gid : gidList) {
                String folderPath = DownloadUtils.getGidDirPath(gid);
                DownloadUtils.deleteFile(new File(folderPath));
                LogHelper.logDebugWithTag("NovelFileUtils", "deleteOfflineBooks folder path = " + DownloadUtils.getGidDirPath(gid));
                synchronized (gidLock) {
                    removeOfflineGid(gid);
                }
            }
        }

        // The catalog path is rebuilt the same way moveOfflineBooks built catalogSourcePath, so it
        // points at the original external copy and not at the app-owned one.
        ArrayList<Long> catalogList = getOfflineCatalogGids();
        if (catalogList != null && catalogList.size() > 0) {
            for (Long gid : catalogList) {
                String folderPath = ViewUtils.buildSdcardPath("/acme/searchbox/download_novel_cache") + "/" + gid;
                DownloadUtils.deleteFile(new File(folderPath));
                LogHelper.logDebugWithTag("NovelFileUtils", "deleteOfflineBooks catalog path = " + folderPath);
                synchronized (catalogLock) {
                    removeOfflineCatalogGid(gid);
                }
            }
        }
    }

    /**
     * Removes one occurrence of gid from the stored gid list; callers hold gidLock. Nothing is
     * written when the list is missing, empty or lacks the gid.
     */
    @SuppressWarnings("unchecked")
    public static void removeOfflineGid(long gid) {
        Context context = AppContextHolder.NovelSdk.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        ArrayList<Long> list = getOfflineGids();
        if (list != null && list.size() > 0) {
            try {
                if (list.contains(gid)) {
                    // Boxing to Long selects remove(Object), so the value is removed and not
                    // treated as an index; only the first of any duplicates goes.
                    list.remove(Long.valueOf(gid));
                    String str = new JsonConverter().toJson(list);
                    editor.putString("Key_novel_offline_book_gid", str);
                    editor.apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as removeOfflineGid but for the catalog gid list; callers hold catalogLock.
     */
    @SuppressWarnings("unchecked")
    public static void removeOfflineCatalogGid(long gid) {
        Context context = AppContextHolder.NovelSdk.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        ArrayList<Long> list = getOfflineCatalogGids();
        if (list != null && list.size() > 0) {
            try {
                if (list.contains(gid)) {
                    list.remove(Long.valueOf(gid));
                    String str = new JsonConverter().toJson(list);
                    editor.putString("Key_novel_offline_book_catalog_gid", str);
                    editor.apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the recorded original book paths, or null when the key is absent, empty or fails to
     * parse; callers treat null as an empty list.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<String> getOfflineBooks() {
        Context context = AppContextHolder.NovelSdk.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        String offlineStr = sharedPreferences.getString("Key_novel_offline_book", "");
        LogHelper.logDebugWithTag("NovelFileUtils", "getOfflineCopyRecords offlineStr = " + offlineStr);
        // The type token supplies the generic element type, so the converter can build a list of
        // strings from the stored JSON.
        if (!TextUtils.isEmpty(offlineStr)) {
            try {
                JsonConverter converter = new JsonConverter();
                Type type = new StringListTypeToken().type;
                return (ArrayList<String>) converter.fromJson(offlineStr, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the recorded gid list, or null when nothing is stored or the JSON fails to parse.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<Long> getOfflineGids() {
        Context context = AppContextHolder.NovelSdk.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        String offlineStr = sharedPreferences.getString("Key_novel_offline_book_gid", "");
        LogHelper.logDebugWithTag("NovelFileUtils", "getOfflineGidCopyRecords offlineStr = " + offlineStr);
        if (!TextUtils.isEmpty(offlineStr)) {
            try {
                JsonConverter converter = new JsonConverter();
                Type type = new LongListTypeTokenCopy().type;
                return (ArrayList<Long>) converter.fromJson(offlineStr, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the recorded catalog gid list, or null on empty or unparsable data; it uses a
     * separate type token class from getOfflineGids.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<Long> getOfflineCatalogGids() {
        Context context = AppContextHolder.NovelSdk.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        String offlineStr = sharedPreferences.getString("Key_novel_offline_book_catalog_gid", "");
        LogHelper.logDebugWithTag("NovelFileUtils", "getOfflineCatalogGidCopyRecords offlineStr = " + offlineStr);
        if (!TextUtils.isEmpty(offlineStr)) {
            try {
                JsonConverter converter = new JsonConverter();
                Type type = new LongListTypeToken().type;
                return (ArrayList<Long>) converter.fromJson(offlineStr, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void refreshOfflineCache() {
    }


}
