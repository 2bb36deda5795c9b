package app.novel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.Call;
import stubs.server.TestServer;

/**
 * From the main screen: a book of the store page opens its detail page and "开始阅读" opens it in the reader
 * (its chapters come from the backend); the shelf menu's "阅读记录" opens the reading history page, whose page
 * actions call the app's novel bridge: after two books' detail pages were opened (each page tells the app on load),
 * the second one put on the shelf there, its "阅读记录" lists both, newest first (the first one read stays off the
 * shelf).
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void storeBookOpensItsDetailPageAndTheReaderThenTheHistoryPage() {
        AppDriver d = AppDriver.toMainScreen();
        NovelTestSupport.openBookFromStore(d, "青山记");
        assertTrue("the book's chapters asked for", d.waitFor(() -> asked(backend, "content", "4002"), 15000));

        d.back();
        assertTrue(d.waitFor(() -> d.shows("开始阅读"), 5000));
        d.back();
        assertTrue(d.waitFor(() -> d.top() instanceof NovelHomeActivity, 5000));
        NovelTestSupport.waitForWebAction(d, "星河旅人");
        d.tap("星河旅人");
        assertTrue("the second book's detail page: " + d.dump(), d.waitFor(() -> d.shows("开始阅读"), 15000));
        d.tap("加入书架");
        d.back();
        assertTrue(d.waitFor(() -> d.top() instanceof NovelHomeActivity, 5000));
        d.tap("书架");
        assertTrue("the book put on the shelf: " + d.dump(), d.waitFor(() -> d.shows("星河旅人"), 15000));
        assertFalse("the book only read stays off the shelf: " + d.dump(), d.shows("青山记"));
        d.tap("更多");
        d.tap("阅读记录");
        assertTrue("history page: " + d.started, d.waitFor(() -> d.top() instanceof LightBrowserActivity, 15000));
        NovelTestSupport.waitForWebAction(d, "清空阅读记录");
        assertTrue(d.dump(), d.dump().contains("web /boxnovel/history") || d.dump().contains("/boxnovel/history"));
        d.tap("阅读记录");
        String records = d.webResult("Bdbox_android_novel.getRecentAccessRecords");
        assertTrue("both books read, the last first: " + records, records != null
                && records.indexOf("星河旅人") >= 0 && records.indexOf("星河旅人") < records.indexOf("青山记"));
        d.tap("清空阅读记录");
        assertTrue(d.top() instanceof LightBrowserActivity);
    }

    static boolean asked(TestServer backend, String type, String gid) {
        for (Call c : backend.server.calls("/searchbox")) {
            if (type.equals(c.str("type")) && (String.valueOf(c.get("data")) + c.params).contains(gid)) {
                return true;
            }
        }
        return false;
    }
}
