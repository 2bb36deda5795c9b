/*
 * Reads reading history from the book database and builds a summary of the most recently read
 * book. queryBooks turns cursor rows into OnlineBookInfo objects. getVisibleHistory drops hidden
 * and recommended books from that list. buildLastReadInfo sorts the rest with readTimeComparator
 * and writes the first one into a JSON object. The static cachedLastRead and cacheStale fields are
 * written by LastReadLoader, which stores each fresh build there.
 */
package reading.history;

import app.cache.book.BookInfo;
import app.download.provider.DownloadColumn;
import app.novel.ad.view.tracking.event.CursorUtils;
import app.novel.bookfree.BookShelfManager;
import app.novel.db.BookDataStore;
import app.novel.model.OnlineBookInfo;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阅读历史 Manager
 */
public abstract class ReadHistoryManager {

    /**
     * Starts true and is set false by LastReadLoader once a build result has been stored; nothing
     * in this class reads or sets it.
     */
    public static boolean cacheStale = true;
    /**
     * Holds the last result of buildLastReadInfo, which may be null.
     */
    public static JSONObject cachedLastRead;

    /**
     * Orders books newest first, so replacing it changes which book buildLastReadInfo picks.
     */
    public static Comparator<OnlineBookInfo> readTimeComparator = new RecentFirstComparator();

    /** The books read so far (see queryBooks). */
    public static List<OnlineBookInfo> getHistory() {
        return queryBooks();
    }

    /**
     * Returns an empty list, never null, when the store gives no cursor or no rows. Any Throwable
     * is printed and the books gathered so far are returned, and the cursor is closed in finally
     * in every case.
     */
    public static List<OnlineBookInfo> queryBooks() {
        List<OnlineBookInfo> books = new ArrayList<OnlineBookInfo>();
        Cursor cursor = null;
        try {
            cursor = BookDataStore.getInstance().queryAll();
            if (cursor == null || cursor.getCount() <= 0) {
                return books;
            }

            final int gidIndex = cursor.getColumnIndex(DownloadColumn.gid.name());
            final int txtIdIndex = cursor.getColumnIndex(DownloadColumn.txtid.name());
            final int nameIndex = cursor.getColumnIndex(DownloadColumn.bookname.name());
            final int coverIndex = cursor.getColumnIndex(DownloadColumn.bookcoverurl.name());
            final int authorIndex = cursor.getColumnIndex(DownloadColumn.bookauthor.name());
            final int contentTypeIndex = cursor.getColumnIndex(DownloadColumn.contenttype.name());
            final int accesstimeIndex = cursor.getColumnIndex(DownloadColumn.bookaccesstime.name());
            final int readTimeIndex = cursor.getColumnIndex(DownloadColumn.bookreadtime.name());
            final int typeIndex = cursor.getColumnIndex(DownloadColumn.booktype.name());
            final int operateTimeIndex =
                    cursor.getColumnIndex(DownloadColumn.operatetime.name());
            final int progressIndex = cursor.getColumnIndex(DownloadColumn.viewprogress.name());
            final int updateTimeIndex =
                    cursor.getColumnIndex(DownloadColumn.bookupdatetime.name());
            final int downloadIdIndex = cursor.getColumnIndex(DownloadColumn.download_id.name());

            // The count check above ensures there is a first row, so the do-while reads it before
            // it advances.
            cursor.moveToFirst();
            do {
                final String txtId = cursor.getString(txtIdIndex);
                final int bookType = cursor.getInt(typeIndex);
                // Only rows with an empty txtid and booktype 1 are kept; every other row is
                // skipped.
                if (TextUtils.isEmpty(txtId)) {

                    if (bookType != 1) {
                        // Inside a do-while, continue jumps to the moveToNext condition, so a
                        // skipped row still advances the cursor.
                        continue;
                    }


                    OnlineBookInfo novelInfo = new OnlineBookInfo();
                    novelInfo.groupId = cursor.getLong(gidIndex);
                    novelInfo.txtId = txtId;
                    novelInfo.novelName = cursor.getString(nameIndex);
                    novelInfo.coverUrl = cursor.getString(coverIndex);
                    novelInfo.author = cursor.getString(authorIndex);
                    novelInfo.contentType = cursor.getInt(contentTypeIndex);
                    novelInfo.accessTime = cursor.getLong(accesstimeIndex);
                    novelInfo.readTime = cursor.getLong(readTimeIndex);
                    novelInfo.type = cursor.getInt(typeIndex);
                    novelInfo.operateTime = cursor.getLong(operateTimeIndex);
                    novelInfo.viewProgress = cursor.getFloat(progressIndex);
                    novelInfo.updateTime = cursor.getLong(updateTimeIndex);
                    novelInfo.downloadId = cursor.getLong(downloadIdIndex);
                    books.add(novelInfo);
                }
            } while (cursor.moveToNext());

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return books;
    }

    /**
     * Returns an object with errorCode 1 when no visible book exists. Returns null when the newest
     * book has content type 3 or the JSON building fails. Otherwise it returns errorCode 0 with
     * that book's fields.
     */
    public static JSONObject buildLastReadInfo(Context context) {
        final JSONObject result = new JSONObject();
        try {
            final List<OnlineBookInfo> visibleBooks = getVisibleHistory(context);
            if (visibleBooks == null || visibleBooks.size() == 0) {
                result.put("errorCode", "1");
                return result;
            }

            // Sorts the list in place so that index 0 is the book with the latest read or operate
            // time.
            Collections.sort(visibleBooks, readTimeComparator);

            final OnlineBookInfo lastReadBook = visibleBooks.get(0);

            if (lastReadBook != null && lastReadBook.contentType == 3) {
                // contentType 为 3 的书籍不生成阅读信息
                return null;
            }

            if (lastReadBook == null) {
                result.put("errorCode", "1");
                return result;
            }

            result.put("errorCode", "0");
            // The group id is written as a string, e.g. 12345 becomes "12345".
            result.put("gid", String.valueOf(lastReadBook.groupId));
            result.put("bookReadTime", lastReadBook.readTime);
            // Negative progress is reported as 0.0, e.g. -1.0 becomes 0.0, while 0.42 passes
            // through unchanged.
            result.put("viewProgress",
                    !(lastReadBook.viewProgress < 0.0f) ? lastReadBook.viewProgress
                            : 0.0f);
            result.put("bookUpdateTime", lastReadBook.updateTime);
            result.put("contentType", lastReadBook.contentType);
            result.put("title", lastReadBook.novelName);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * 过滤阅读历史，返回可见的书籍列表
     */
    public static List<OnlineBookInfo> getVisibleHistory(Context context) {
        // Returns null for an empty history but an empty list when every book is filtered out, so
        // callers must check for both.
        final List<OnlineBookInfo> history = queryBooks();
        if (history.size() == 0) {
            return null;
        }

        // 剔除隐藏或推荐中的书
        List<OnlineBookInfo> visibleBooks = new ArrayList<OnlineBookInfo>();
        Iterator<OnlineBookInfo> iterator = history.iterator();
        while (iterator.hasNext()) {
            OnlineBookInfo bookInfo = iterator.next();
            // Only type 1 books pass, and of those, books that are hidden or recommended on the
            // shelf are skipped.
            if (bookInfo.type == 1) {
                if (BookInfo.isBookHidden(bookInfo.groupId) || BookShelfManager.getInstance()
                        .isRecommended(bookInfo.groupId)) {
                    continue;
                }
                visibleBooks.add(bookInfo);
            }
        }
        return visibleBooks;
    }
}
