package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * Guides, from the main screen by taps: main screen -> 小说 -> 免费书城 -> a book's detail page. For a new
 * reader the page's "书架在哪" waits while the new user's bonus is due; "新人福利" shows the bonus (its guide); after
 * "加入书架" the tip shows where the shelf is (NovelFloatGuideActivity "shelf_position_guide"), whose "去书架" goes to
 * the novel home; the next book's page shows it no more.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideOnceJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void theShelfGuideAppearsOnceAndLeadsToTheShelf() throws Exception {
        AppDriver d = AppDriver.toMainScreen();
        NovelTestSupport.openStore(d, "青山记");
        detail(d, "青山记");
        d.tap("书架在哪");
        d.waitMs(500);
        assertEquals("the bonus comes first", 0, count(d));

        d.tap("新人福利");
        assertTrue("bonus guide: " + d.started, d.waitFor(() -> d.top() instanceof NovelFloatGuideActivity, 5000));
        assertEquals("new_user_bonus", ((NovelFloatGuideActivity) d.top()).guideType);
        d.png(new java.io.File("/tmp/novel-bonus.png"));
        d.back();
        assertTrue(d.waitFor(() -> d.top() instanceof DiscoveryNovelDetailActivity, 5000));

        d.tap("加入书架");
        d.tap("书架在哪");
        assertTrue("shelf guide: " + d.started, d.waitFor(() -> d.top() instanceof NovelFloatGuideActivity
                && count(d) == 2, 5000));
        assertEquals("shelf_position_guide", ((NovelFloatGuideActivity) d.top()).guideType);
        assertTrue(d.shows("加入书架的书可在首页书架中找到"));
        d.png(new java.io.File("/tmp/novel-shelfguide.png"));
        d.tap("去书架");
        assertTrue("home's shelf: " + d.started, d.waitFor(() -> d.top() instanceof NovelHomeActivity, 5000));

        d.tap("免费书城");
        NovelTestSupport.waitForWebAction(d, "长街灯火");
        detail(d, "长街灯火");
        d.tap("书架在哪");
        d.waitMs(500);
        assertEquals("no second guide", 2, count(d));
        assertTrue(d.top() instanceof DiscoveryNovelDetailActivity);
    }

    private static void detail(AppDriver d, String name) {
        d.tap(name);
        assertTrue("the detail page: " + d.dump(), d.waitFor(() -> d.top() instanceof DiscoveryNovelDetailActivity
                && d.dump().contains("web-action \"书架在哪\""), 15000));
    }

    private static int count(AppDriver d) {
        int n = 0;
        for (String s : d.started) {
            if (s.endsWith("NovelFloatGuideActivity")) {
                n++;
            }
        }
        return n;
    }
}
