/*
 * Keeps the bookmarks of one book and read mode in memory and on disk. The constructor picks the
 * file path, then either starts a fresh builder or loads the file on a background thread. Each add
 * or remove edits the builder under the store's lock and then schedules a BookmarkSaver. While
 * state is PROCESSING a loader or saver is running, so new saves wait in pendingTasks. The
 * main-thread BookmarkHandler is woken by each finished task; it runs the next waiting task or
 * sets state back to PROCESSED.
 */
package app.bookmark;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.LinkedList;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.book.text.ModelListCache;
import app.book.text.ReadType;
import app.reader.data2.ChapterNode;

public class BookmarkStore implements ChapterNode {
    // 书签存储路径
    public String filePath;

    /**
     * Starts as PROCESSED, meaning no load or save is running, so the first add or remove starts
     * its saver at once.
     */
    public SaveState state = SaveState.PROCESSED;

    public LinkedList<Runnable> pendingTasks;
    public BookmarkList bookmarkList;
    public BookmarkListBuilder builder;

    public String invalidPosition = "-1:-1:-1";
    public String originPosition = "0:0:0";
    /**
     * Runs on the main looper; loaders and savers post to it when they finish.
     */
    public Handler handler = new BookmarkHandler(this, Looper.getMainLooper());

    public synchronized BookmarkList buildBookmarkList() {
        // Returns null while there is no builder: when filePath is null, or while the loader has
        // not yet set the builder.
        if (null == builder) return null;
        bookmarkList = builder.build();
        return bookmarkList;
    }

    public void addBookmark(TextRecord textRecord) {
        if (null == builder) return;
        if (null == textRecord) return;
        synchronized (this) {
            int count = builder.bookmarks.size();
            boolean bHasBookMark = false;
            int intValue = textRecord.intValue;
            String name = textRecord.getSeventhText();
            // A bookmark counts as already present when both intValue and the seventh text match
            // an existing record.
            for (int i = 0; i < count; i++) {
                TextRecord r = builder.getBookmark(i);
                if (null == r) continue;
                if (intValue == r.intValue) {
                    if (TextUtils.equals(name, r.getSeventhText()) == true) {
                        bHasBookMark = true;
                        break;
                    }
                }
            }
            // 如果已经添加过，则直接返回
            if (bHasBookMark) return;
            // 如果还没添加，则直接添加
            builder.ensureBookmarksMutable();
            // 目前只是将 textRecord 的引用添加到列表
            builder.bookmarks.add(textRecord);
        }
        // 持久化IO到文件
        Runnable saverr = new BookmarkSaver(this);
        // Checking and setting state in one locked block keeps two callers from both starting a
        // saver at the same moment.
        synchronized (this) {
            if (this.state == SaveState.PROCESSING) {
                // 放入等待队列排队
                pendingTasks.add(saverr);
            } else {
                state = SaveState.PROCESSING;
                Thread loadThread = new Thread(saverr, "add_bookmark");
                loadThread.start();
            }
        }
    }

    public boolean hasBookmark(int intValue, String firstText, String secondText) {
        if (null == builder) return false;
        boolean bHasBookMark = false;
        synchronized (this) {
            int count = builder.bookmarks.size();
            for (int i = 0; i < count; i++) {
                TextRecord r = builder.getBookmark(i);
                if (null == r) continue;
                if (intValue == r.intValue) {
                    // Matches when the record has the same paragraph index and isPositionBetween
                    // accepts its seventh text for the given range.
                    if (ZLAndroidWidget.isPositionBetween(firstText, secondText, r.getSeventhText()) == true) {
                        bHasBookMark = true;
                        break;
                    }
                }
            }
        }
        return bHasBookMark;
    }

    public void removeBookmark(TextRecord textRecord) {
        if (null == builder) return;
        if (null == textRecord) return;
        synchronized (this) {
            int count = builder.bookmarks.size();
            boolean bHasBookMark = false;
            int index = -1;
            int intValue = textRecord.intValue;
            String name = textRecord.getSeventhText();
            // The loop does not stop at a match, so when several records match, the last one is
            // removed.
            for (int i = 0; i < count; i++) {
                TextRecord r = builder.getBookmark(i);
                if (null == r) continue;
                if (intValue == r.intValue) {
                    if (TextUtils.equals(name, r.getSeventhText()) == true) {
                        // 找到要删除的数据
                        index = i;
                        bHasBookMark = true;
                    }
                }
            }
            if (bHasBookMark == false) return;
            // 找到后从列表中删除
            builder.ensureBookmarksMutable();
            builder.bookmarks.remove(index);
        }
        // 持久化IO到文件
        Runnable saverr = new BookmarkSaver(this);
        synchronized (this) {
            if (this.state == SaveState.PROCESSING) {
                // 放入等待队列排队
                pendingTasks.add(saverr);
            } else {
                state = SaveState.PROCESSING;
                Thread loadThread = new Thread(saverr, "del_bookmark");
                loadThread.start();
            }
        }
    }

    public BookmarkStore(String bookName, ReadType readType) {
        if (TextUtils.isEmpty(bookName) || null == readType) {
            filePath = null;
        } else {
            int intValue = ModelListCache.toReadTypeCode(readType);
            // For example, book "novel" with a read-type code of 2 gives <cache
            // dir>/novel_2.bookmark.
            filePath = Paths.cacheDirectory() + File.separator + bookName + "_" + intValue + ".bookmark";
        }
        pendingTasks = new LinkedList<>();
        if (null != filePath) {
            File targetFile = new File(filePath);
            if (false == targetFile.exists()) {
                this.builder = BookmarkList.newBuilder();
            } else {
                // State is set before the loader starts, so add or remove calls made during
                // loading queue their saves instead of running beside it.
                state = SaveState.PROCESSING;
                Runnable loadTask = new BookmarkLoader(this, targetFile);
                Thread thread = new Thread(loadTask, "bookmark_init");
                thread.start();
            }
        }
    }
}
