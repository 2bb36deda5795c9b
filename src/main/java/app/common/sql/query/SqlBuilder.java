package app.common.sql.query;

import app.novel.db.BookDataStore;
import app.download.provider.DownloadColumn;

/** Builds a SQL selection for the shelf's table, piece by piece. */
public class SqlBuilder {

    /** Appends the column's name and the text after it (an operator, a placeholder...). */
    public static StringBuilder appendColumn(DownloadColumn downloadColumn, StringBuilder stringBuilder, String text) {
        return stringBuilder.append(downloadColumn.name()).append(text);
    }

    /** Appends "column op value" and the text after it. */
    public static StringBuilder appendEquals(DownloadColumn downloadColumn, StringBuilder stringBuilder, String op, int value, String after) {
        return stringBuilder.append(downloadColumn.name()).append(op).append(value).append(after);
    }

    /** The selection, limited to the rows the store has not removed. */
    public static String toSelection(BookDataStore bookDataStore, StringBuilder stringBuilder) {
        return stringBuilder.toString() + bookDataStore.notDeletedClause();
    }
}
