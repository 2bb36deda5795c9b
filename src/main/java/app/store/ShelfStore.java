package app.store;

import app.novel.db.BookDataStore;
import app.novel.model.AbstractReaderModel;
import app.novel.model.OnlineBookInfo;

/**
 * Keeps shelf items in the novel database.
 */
public final class ShelfStore {

    private ShelfStore() {
    }

    public static final class Helper {
        private Helper() {
        }

        /** Saves an online book as it is now (other items are kept by their own stores). */
        public static void saveItem(AbstractReaderModel item) {
            if (item instanceof OnlineBookInfo) {
                BookDataStore.getInstance().saveBook((OnlineBookInfo) item);
            }
        }
    }
}
