package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.novel.db.BookDataStore;
import app.novel.detail.js.NovelCoreJsInterface;
import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * Job 2 from the novel home: books put on the shelf from the store page are listed (newest first); the shelf's
 * menu opens the edit mode, where a ticked book is deleted; a book tapped on the shelf opens in the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobTest {

    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void shelfListsBooksAndEditModeDeletesOne() throws Exception {
        AppDriver d = new AppDriver();
        NovelHomeActivity home = NovelTestSupport.openHome(d);
        NovelCoreJsInterface store = NovelTestSupport.storePage(d, home);
        assertTrue(store.follow(NovelTestSupport.follow(4001, "星河旅人")));
        d.waitMs(20);
        assertTrue(store.follow(NovelTestSupport.follow(4003, "长街灯火")));
        NovelTestSupport.flushStore();

        NovelBookShelfTab shelf = NovelTestSupport.shelf(d, home);
        d.waitFor(() -> NovelTestSupport.shelfRows(shelf).equals(Arrays.asList("4003", "4001")), 5000);
        assertEquals(Arrays.asList("4003", "4001"), NovelTestSupport.shelfRows(shelf));

        NovelTestSupport.shelfMenu(d, home, "编辑");
        assertTrue("edit page: " + d.started, d.waitFor(() -> d.top() instanceof NovelShelfEditActivity, 5000));
        NovelShelfEditActivity edit = (NovelShelfEditActivity) d.top();
        NovelBookShelfItemInfo first = null;
        for (NovelBookShelfItemInfo book : edit.books) {
            if (book.gid == 4001) {
                first = book;
            }
        }
        NovelTestSupport.tapRow(d, edit.listView, first);
        assertEquals("已选择1本", String.valueOf(edit.titleView.getText()));
        d.tap("删除");
        d.tap("删除");     // the confirm dialog's button
        NovelTestSupport.flushStore();
        assertNull(BookDataStore.getInstance().findByGid(4001));
        d.tap("完成");
        d.waitFor(() -> NovelTestSupport.shelfRows(shelf).equals(Arrays.asList("4003")), 5000);
        assertEquals(Arrays.asList("4003"), NovelTestSupport.shelfRows(shelf));

        // a book tapped on the shelf opens in the reader
        NovelTestSupport.tapRow(d, NovelBookShelfTab.getShelfRecyclerView(shelf),
                NovelBookShelfTab.getShelfAdapter(shelf).itemAdapter.items.get(0));
        assertTrue("the reader opened: " + d.started, d.waitFor(() -> d.wasStarted("FBReader"), 5000));
    }
}
