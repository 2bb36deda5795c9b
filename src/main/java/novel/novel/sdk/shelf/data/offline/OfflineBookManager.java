package novel.novel.sdk.shelf.data.offline;

import java.util.List;

import app.novel.db.BookDataStore;
import app.novel.model.OfflineBookInfo;

/**
 * The shelf's offline (downloaded) books.
 */
public class OfflineBookManager {

    private static final OfflineBookManager INSTANCE = new OfflineBookManager();

    public static OfflineBookManager getInstance() {
        return INSTANCE;
    }

    public List<OfflineBookInfo> getOfflineBooks() {
        return BookDataStore.getInstance().getOfflineBooks();
    }
}
