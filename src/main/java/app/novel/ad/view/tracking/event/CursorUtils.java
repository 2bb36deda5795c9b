package app.novel.ad.view.tracking.event;

import android.database.Cursor;

public final class CursorUtils {
    private CursorUtils() {
    }

    /** Closes the cursor, ignoring null and any failure. */
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }
}
