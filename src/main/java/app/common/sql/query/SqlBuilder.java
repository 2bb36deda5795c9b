package app.common.sql.query;

import app.novel.db.BookDataStore;
import app.download.provider.DownloadColumn;
public class SqlBuilder {

    public static StringBuilder appendColumn(DownloadColumn downloadColumn, StringBuilder stringBuilder, String text) {
        return null;
    }

    public static StringBuilder appendEquals(DownloadColumn downloadColumn, StringBuilder stringBuilder, String text, int value, String text4) {
        return null;
    }

    public static String toSelection(BookDataStore bookDataStore, StringBuilder stringBuilder) {
        return null;
    }
}
