package app.novel.db2;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row type of a table that DbCursorControl reads and writes: its table, its column values and
 * how it fills itself from a cursor row.
 */
public interface DbEntity {

    String getTableName();

    ContentValues toContentValues();

    void readFromCursor(Cursor cursor);
}
