/*
 * Inserts one OnlineBookInfo as a new searchboxdownload row inside a SqliteTransaction. The book's
 * fields are copied into columns and fixed bookkeeping values are added. A true result commits the
 * insert, and an exception rolls it back.
 */
package app.novel.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.download.provider.DownloadColumn;
import app.novel.model.OnlineBookInfo;
import app.novel.util.NovelUtils;

public class InsertBookTransaction extends SqliteTransaction {
    public final OnlineBookInfo book;

    public InsertBookTransaction(BookDataStore dao, OnlineBookInfo book) {
        this.book = book;
    }

    @Override
    public boolean performTransaction(SQLiteDatabase db) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(DownloadColumn.bookauthor.name(), book.author);
            cv.put(DownloadColumn.booknewchapter.name(), book.latestChapter);
            cv.put(DownloadColumn.bookname.name(), book.novelName);
            cv.put(DownloadColumn.bookcoverurl.name(), book.coverUrl);
            cv.put(DownloadColumn.gid.name(), book.groupId);
            // Uses the absolute gap between response time and update time, so their order does not
            // matter: responseTime 5000 with updateTime 3000 gives 2000, and the reverse also
            // gives 2000.
            cv.put(DownloadColumn.bookneednewtime.name(), Math.abs(book.responseTime - book.updateTime));
            cv.put(DownloadColumn.bookupdatetime.name(), book.updateTime);
            cv.put(DownloadColumn.booksrc.name(), book.novelSrc);
            cv.put(DownloadColumn.bookreadtime.name(), book.readTime);
            cv.put(DownloadColumn.bookaccesstime.name(), book.accessTime);
            // Fixed values mark the row as booktype 2 with no download attached (download_id -1).
            cv.put(DownloadColumn.booktype.name(), 2);
            cv.put(DownloadColumn.viewprogress.name(), book.viewProgress);
            cv.put(DownloadColumn.bookdownloadinfo.name(), book.downloadInfo);
            cv.put(DownloadColumn.download_id.name(), -1);
            cv.put(DownloadColumn.bookfree.name(), book.isFree());
            cv.put(DownloadColumn.txtid.name(), book.txtId);
            // Tags the row with the current cuid as it is; unlike DeleteUserBooksTransaction, an
            // "anonymous" cuid is not swapped for the stored uid.
            String cuid = NovelUtils.getCuid();
            cv.put(DownloadColumn.uid.name(), cuid);
            // Marks the row as an "add" operation, stamped with the current time in milliseconds.
            cv.put(DownloadColumn.operatestatus.name(), "add");
            cv.put(DownloadColumn.currentcid.name(), book.currentCid);
            cv.put(DownloadColumn.operatetime.name(), System.currentTimeMillis());
            cv.put(DownloadColumn.contenttype.name(), book.contentType);
            cv.put(DownloadColumn.bookcurrentchapter.name(), book.currentChapter2);
            db.insert("searchboxdownload", null, cv);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions return false, so the transaction is not committed.
            return false;
        }
    }
}
