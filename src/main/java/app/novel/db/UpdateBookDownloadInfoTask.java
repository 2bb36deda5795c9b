/*
 * Rewrites the searchboxdownload rows matched by a where clause with values built from a reader
 * model, inside a transaction. An OnlineBookInfo source goes through buildOnlineBookValues and any
 * other model through buildBookValues. The book type and download info are then added on top when
 * given. Exceptions are printed and return false.
 */
package app.novel.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.download.provider.DownloadColumn;
import app.novel.model.AbstractReaderModel;
import app.novel.model.OnlineBookInfo;

public class UpdateBookDownloadInfoTask extends SqliteTransaction {
    public final BookDataStore store;
    public final AbstractReaderModel source;
    /**
     * -1 means the booktype column is not set here.
     */
    public final int bookType;
    public final String whereClause;
    public final String[] whereArgs;

    public UpdateBookDownloadInfoTask(BookDataStore bookDataStore, AbstractReaderModel bookInfo, int bookType, String whereClause, String[] whereArgs) {
        this.store = bookDataStore;
        this.source = bookInfo;
        this.bookType = bookType;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean runInTransaction(SQLiteDatabase db) {
        try {
            ContentValues values;
            // The runtime type of source, not the declared type, decides which builder supplies
            // the base column set.
            if (source instanceof OnlineBookInfo) {
                values = BookDataStore.buildOnlineBookValues(store, (OnlineBookInfo) source);
            } else {
                values = BookDataStore.buildBookValues(store, source);
            }
            // For example, bookType 2 puts booktype=2, while -1 skips the put and leaves whatever
            // the builder produced.
            if (bookType != -1) {
                values.put(DownloadColumn.booktype.name(), bookType);
            }
            // An empty or null downloadInfo adds nothing, so any builder-supplied download info
            // stands.
            if (!TextUtils.isEmpty(source.downloadInfo)) {
                values.put(DownloadColumn.bookdownloadinfo.name(), source.downloadInfo);
            }
            // The number of rows changed is not checked, so no match still counts as success.
            db.update("searchboxdownload", values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
