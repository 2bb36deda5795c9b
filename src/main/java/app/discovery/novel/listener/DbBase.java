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

    public static class GidProgressUpdate {
    }

    public static class TxtProgressUpdate {
    }
}
