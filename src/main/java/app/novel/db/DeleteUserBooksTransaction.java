/*
 * Deletes, in one SqliteTransaction, the searchboxdownload rows of booktype 4 or 5 that belong
 * either to the current user or to the "anonymous" uid.
 */
package app.novel.db;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.download.provider.DownloadColumn;
import app.novel.reader.NovelPrefs;
import app.novel.util.NovelUtils;

public class DeleteUserBooksTransaction extends SqliteTransaction {

    public DeleteUserBooksTransaction(BookDataStore dao) {
    }

    @Override
    public boolean performTransaction(SQLiteDatabase db) {
        try {
            String cuid = NovelUtils.getCuid();
            // When the device id reads "anonymous", the stored preference uid is used instead, so
            // rows of the signed-in uid and anonymous rows are both matched.
            if (TextUtils.equals(cuid, "anonymous")) {
                cuid = NovelPrefs.getUid();
            }
            // Builds " (uid = ? OR uid = ?) AND (booktype = 4 OR booktype = 5)", where the two
            // placeholders take cuid and then "anonymous".
            StringBuilder where = new StringBuilder();
            where.append(" (")
                    .append(DownloadColumn.uid.name())
                    .append(" = ?")
                    .append(" OR ")
                    .append(DownloadColumn.uid.name())
                    .append(" = ?")
                    .append(") AND (")
                    .append(DownloadColumn.booktype.name())
                    .append(" = ")
                    .append(4)
                    .append(" OR ")
                    .append(DownloadColumn.booktype.name())
                    .append(" = ")
                    .append(5)
                    .append(")");
            db.delete("searchboxdownload", where.toString(), new String[] {cuid, "anonymous"});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Any failure from the delete is printed and reported as a failed transaction.
        return true;
    }

}
