package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.Call;
import stubs.server.TestServer;

/**
 * From the main screen: the "小说" entry opens the novel home on its shelf; "免费书城" switches to the book
 * store's page (its books, each with "加入书架") and "书架" back; a new user's empty shelf, pulled down, is synced
 * (syncshelf asks for preset books) and shows the two books the backend offers.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelHomeJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void novelEntryOpensTheHomeWhoseTabsSwitchAndWhoseEmptyShelfIsFilledBySync() {
        AppDriver d = AppDriver.toMainScreen();
        NovelHomeActivity home = NovelTestSupport.openNovelHome(d);
        assertEquals("shelf", home.getCurrentTab());
        assertTrue(d.shows("更多"));

        d.tap("免费书城");
        assertEquals("book_store", home.getCurrentTab());
        NovelTestSupport.waitForWebAction(d, "北境守夜人");
        assertTrue(d.dump().contains("web-action \"加入书架\" Bdbox_android_novel.follow("));
        assertTrue(d.shows("男生"));
        d.tap("书架");
        assertEquals("shelf", home.getCurrentTab());

        // the empty shelf pulled down: it goes to the backend, which offers its preset books
        d.pull("shelf_list");
        assertTrue("shelf synced", d.waitFor(() -> syncs(backend) > 0, 15000));
        Call sync = backend.server.calls("/searchbox").get(0);
        assertTrue(String.valueOf(sync.get("data")), String.valueOf(sync.get("data")).contains("delall"));
        assertTrue(d.dump(), d.waitFor(() -> d.shows("星河旅人") && d.shows("青山记"), 15000));
    }

    static int syncs(TestServer backend) {
        int n = 0;
        for (Call c : backend.server.calls("/searchbox")) {
            if ("syncshelf".equals(c.str("type"))) {
                n++;
            }
        }
        return n;
    }
}
