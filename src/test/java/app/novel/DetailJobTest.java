package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.novel.db.BookDataStore;
import app.novel.detail.js.NovelCoreJsInterface;
import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * Job 3 from the novel home: a book of the store page opens its detail page (openSubPage pagetype 1); the page's
 * bar puts it on the shelf with the page's data, and "开始阅读" hands the book on to the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailJobTest {

    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void detailPageOpensFromTheStoreAddsToShelfAndStartsReading() throws Exception {
        AppDriver d = new AppDriver();
        NovelHomeActivity home = NovelTestSupport.openHome(d);
        NovelCoreJsInterface store = NovelTestSupport.storePage(d, home);
        String api = app.novel.utils.NovelActivityUtils.getDetailUrl();
        assertTrue(store.openSubPage("{\"url\":\"" + api + "&type=detail\",\"method\":\"post\",\"args\":\"data="
                + android.net.Uri.encode("{\"gid\":\"4002\"}") + "\",\"title\":\"青山记\",\"needParams\":\"0\",\"pagetype\":\"1\"}"));
        assertTrue("detail page: " + d.started, d.waitFor(() -> d.top() instanceof DiscoveryNovelDetailActivity, 15000));
        DiscoveryNovelDetailActivity page = (DiscoveryNovelDetailActivity) d.top();
        assertEquals("4002", page.gid);
        assertNull(BookDataStore.getInstance().findByGid(4002));

        // the page hands its bottom bar to the app (as its script does when it has loaded)
        page.jsInterface.showBottomButton("{\"isGenuine\":true,\"btnInfo\":[{\"btn_type\":\"1\",\"btn_content\":\"加入书架\","
                + "\"extInfo\":{\"bookName\":\"青山记\",\"author\":\"苏禾\",\"coverImage\":\"\",\"isInShelf\":0,"
                + "\"lastChapterName\":\"第10章\",\"gid\":\"4002\"}},{\"btn_type\":\"3\",\"btn_content\":\"开始阅读\","
                + "\"extInfo\":{\"bookName\":\"青山记\",\"gid\":\"4002\",\"cid\":\"1\"}}]}");
        assertTrue(d.waitFor(() -> page.getBottomButtonParams() != null, 10000));
        d.tap("加入书架");
        NovelTestSupport.flushStore();
        assertEquals("苏禾", BookDataStore.getInstance().findByGid(4002).author);
        assertEquals("已在书架", String.valueOf(page.shelfButton.getText()));

        d.tap("开始阅读");
        assertTrue("the reader opened: " + d.started, d.waitFor(() -> d.wasStarted("FBReader"), 15000));
    }
}
