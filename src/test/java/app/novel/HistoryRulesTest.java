package app.novel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.discovery.novel.listener.NovelBookShelfManager;
import app.novel.db.BookDataStore;
import app.novel.detail.js.NovelCoreJsInterface;
import app.novel.model.OnlineBookInfo;

/** The reading history rules (the history page's getRecentAccessRecords): newest first, 30 days, paging, deleted records gone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryRulesTest {

    @Test
    public void recentBooksNewestFirstAndDeletedRecordsGone() throws Exception {
        Application app = NovelTestSupport.startSdk();
        long now = System.currentTimeMillis();
        NovelBookShelfManager shelf = NovelBookShelfManager.getInstance(app);
        shelf.saveBookToShelf(ShelfRulesTest.book(4001, "星河旅人", now - 1000), true);
        shelf.saveBookToShelf(ShelfRulesTest.book(4002, "青山记", now - 2000), true);
        OnlineBookInfo old = ShelfRulesTest.book(4003, "长街灯火", now - 40L * 24 * 3600 * 1000);
        shelf.saveBookToShelf(old, true);
        NovelTestSupport.flushStore();

        NovelCoreJsInterface page = new NovelCoreJsInterface(app, null);
        JSONArray records = new JSONArray(page.getRecentAccessRecords("{\"pageSize\":10}"));
        assertEquals(2, records.length());
        assertEquals(4001L, records.getJSONObject(0).getLong("gid"));
        assertEquals("青山记", records.getJSONObject(1).getString("name"));

        // paging after the first record
        JSONArray next = new JSONArray(page.getRecentAccessRecords("{\"pageSize\":10,\"lastGid\":\"4001\"}"));
        assertEquals(1, next.length());
        assertEquals(4002L, next.getJSONObject(0).getLong("gid"));

        // paging without a page size: the default 20
        next = new JSONArray(page.getRecentAccessRecords("{\"lastGid\":\"4001\"}"));
        assertEquals(1, next.length());

        page.deleteAccessRecord("[{\"gid\":\"4001\"}]");
        NovelTestSupport.flushStore();
        records = new JSONArray(page.getRecentAccessRecords("{\"pageSize\":10}"));
        assertEquals(1, records.length());
        assertEquals(4002L, records.getJSONObject(0).getLong("gid"));

        // the history page's "清空阅读记录": every record gone, the shelf kept
        page.deleteAccessRecord("[{\"gid\":\"all\"}]");
        NovelTestSupport.flushStore();
        assertEquals(0, new JSONArray(page.getRecentAccessRecords("{\"pageSize\":10}")).length());
        assertEquals(3, BookDataStore.getInstance().getAllBooks().size());
    }
}
