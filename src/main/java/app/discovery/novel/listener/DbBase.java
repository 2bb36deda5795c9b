package app.discovery.novel.listener;

/**
 * The novel database's data store under the name some callers reach it by.
 */
public final class DbBase {

    private DbBase() {
    }

    public static final class BookDataStore {
        private BookDataStore() {
        }

        public static app.novel.db.BookDataStore getInstance() {
            return app.novel.db.BookDataStore.getInstance();
        }

        public static app.novel.db.BookDataStore getStore() {
            return app.novel.db.BookDataStore.getInstance();
        }
    }

    /** The new-tip alerts' store (see app.novel.db.NewTipAlertDatabase). */
    public static final class NewTipAlertDatabase {
        private NewTipAlertDatabase() {
        }

        public static app.novel.db.NewTipAlertDatabase getInstance() {
            return app.novel.db.NewTipAlertDatabase.getInstance();
        }
    }

    /** Stores a book's reading progress (progress, position, chapter) in the rows the selection picks. */
    public static class GidProgressUpdate implements Runnable {
        public final app.novel.db.BookDataStore store;
        public final android.content.ContentValues values = new android.content.ContentValues();
        public final String selection;
        public final String[] selectionArgs;

        public GidProgressUpdate(app.novel.db.BookDataStore store, String progress, String position, String chapterTitle,
                                 String selection, String[] selectionArgs) {
            this.store = store;
            this.selection = selection;
            this.selectionArgs = selectionArgs;
            values.put("viewprogress", progress);
            values.put("viewposition", position);
            values.put("bookcurrentchapter", chapterTitle);
            values.put("bookreadtime", System.currentTimeMillis());
        }

        @Override
        public void run() {
            app.novel.db.BookDataStore.getHelper(store).getWritableDatabase()
                    .update("searchboxdownload", values, selection, selectionArgs);
        }
    }

    /** The same for a local txt book (its rows are picked by txt id). */
    public static class TxtProgressUpdate extends GidProgressUpdate {
        public TxtProgressUpdate(app.novel.db.BookDataStore store, String progress, String position, String chapterTitle,
                                 String selection, String[] selectionArgs) {
            super(store, progress, position, chapterTitle, selection, selectionArgs);
        }
    }
}
