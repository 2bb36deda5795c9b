package app.novel.db;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.download.provider.DownloadColumn;
import app.novel.reader.NovelPrefs;
import app.novel.util.NovelUtils;

/**
 * Deletes searchboxdownload rows picked by the current uid and booktype. The dao argument is not
 * kept.
 */
public class DeleteUserBooksTransaction extends SqliteTransaction {

    public DeleteUserBooksTransaction(BookDataStore dao) {
    }

    @Override
    public boolean performTransaction(SQLiteDatabase db) {
        try {
            String cuid = NovelUtils.getCuid();
            // The placeholder cuid "anonymous" is replaced by the stored anonymous id before it is
            // matched against uid.
            if (TextUtils.equals(cuid, "anonymous")) {
                cuid = NovelPrefs.getUid();
            }
            StringBuilder where = new StringBuilder();
            where.append(" (")
                    .append(DownloadColumn.uid.name())
                    .append(" = ")
                    .append(cuid)
                    .append(" OR ")
                    .append(DownloadColumn.uid.name())
                    .append(" = ")
                    .append("anonymous")
                    .append(" AND ")
                    .append(DownloadColumn.booktype.name())
                    .append(" = ")
                    .append(4)
                    .append(" OR ")
                    .append(DownloadColumn.booktype.name())
                    .append(" = ")
                    .append(5)
                    .append("')");
            db.delete("searchboxdownload", where.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure from the delete is only printed, so this always reports success.
        return true;
    }

}
