/*
 * Builds one searchboxdownload row from an OnlineBookInfo, copying its fields under DownloadColumn
 * names, and inserts it inside a SqliteTransaction. The method returns false only when something
 * throws.
 */
package app.novel.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.download.provider.DownloadColumn;
import app.novel.util.NovelUtils;
import app.novel.model.OnlineBookInfo;

public class InsertDownloadRecordAction extends SqliteTransaction {

    public final OnlineBookInfo book;

	public InsertDownloadRecordAction(BookDataStore store,OnlineBookInfo book) {
        this.book = book;
	}

    @Override
    public boolean runInTransaction(SQLiteDatabase db) {
        try {
            // Column keys are the enum constant names, so renaming a DownloadColumn constant
            // changes the column written. A null book throws inside the try and returns false.
            ContentValues values = new ContentValues();
            values.put(DownloadColumn.bookauthor.name(), this.book.author);
            values.put(DownloadColumn.booknewchapter.name(), this.book.latestChapter);
            values.put(DownloadColumn.bookname.name(), this.book.novelName);
            values.put(DownloadColumn.bookcoverurl.name(), this.book.coverUrl);
            values.put(DownloadColumn.gid.name(), this.book.groupId);
            // This is the absolute gap between response and update time. For example, responseTime
            // 5000 and updateTime 3000 give 2000, and abs makes the order of the two irrelevant.
            values.put(DownloadColumn.bookneednewtime.name(), Math.abs(this.book.responseTime - this.book.updateTime));
            values.put(DownloadColumn.bookupdatetime.name(), this.book.updateTime);
            values.put(DownloadColumn.booksrc.name(), this.book.novelSrc);
            values.put(DownloadColumn.bookreadtime.name(), this.book.readTime);
            values.put(DownloadColumn.bookaccesstime.name(), this.book.accessTime);
            values.put(DownloadColumn.booktype.name(), this.book.type);
            values.put(DownloadColumn.viewprogress.name(), this.book.viewProgress);
            values.put(DownloadColumn.bookdownloadinfo.name(), book.downloadInfo);
            // Every row written here gets download_id -1.
            values.put(DownloadColumn.download_id.name(), -1);
            values.put(DownloadColumn.bookfree.name(), book.isFree());
            values.put(DownloadColumn.txtid.name(), book.txtId);
            // uid comes from NovelUtils.getCuid, not from the book.
            values.put(DownloadColumn.uid.name(), NovelUtils.getCuid());
            // operatestatus is always the literal add for rows written by this action.
            values.put(DownloadColumn.operatestatus.name(), "add");
            values.put(DownloadColumn.operatetime.name(), book.operateTime);
            values.put(DownloadColumn.currentcid.name(), book.currentCid);
            // chapterprogress receives the same viewProgress value as the viewprogress column.
            values.put(DownloadColumn.chapterprogress.name(), this.book.viewProgress);
            // insert returns -1 rather than throwing on many errors; that still returns true, a
            // thrown error returns false.
            db.insert("searchboxdownload", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
