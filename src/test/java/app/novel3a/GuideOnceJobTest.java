package app.novel3a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.novel.NovelTestSupport;
import app.novel.detail.js.NovelCoreJsInterface;
import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * Job 5 (guides): a new reader who puts a book on the shelf from its detail page is shown where the shelf is (the
 * page's script calls showShelfPositionGuide; NovelFloatGuideActivity "shelf_position_guide"); "去书架" goes to the
 * novel home's shelf. It waits while the new user's bonus guide is due (the page shows that first), and appears
 * once: the next book's page asks again and nothing shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideOnceJobTest {

    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void theShelfGuideAppearsOnceAndLeadsToTheShelf() throws Exception {
        AppDriver d = new AppDriver();
        NovelHomeActivity home = NovelTestSupport.openHome(d);
        DiscoveryNovelDetailActivity page = openDetail(d, home, "4002", "青山记");
        // a new user: the bonus guide is due first, so the page's shelf guide waits
        page.jsInterface.showShelfPositionGuide();
        d.settle();
        assertEquals(0, count(d));
        // the page's script shows the new user's bonus (its guide, with the picture); the reader closes it
        page.jsInterface.showNewUserBonus("{\"image\":\"http://127.0.0.1:18080/novel3a/ad/bonus.png\"}");
        d.settle();
        assertTrue("bonus guide: " + d.started, d.waitFor(() -> d.top() instanceof NovelFloatGuideActivity, 5000));
        NovelFloatGuideActivity bonus = (NovelFloatGuideActivity) d.top();
        assertEquals("new_user_bonus", bonus.guideType);
        bonus.finish();
        d.settle();
        assertTrue(d.waitFor(() -> d.top() == page, 5000));
        int before = count(d);

        page.jsInterface.showShelfPositionGuide();      // the page's script after "加入书架"
        d.settle();
        assertTrue("guide shown: " + d.started, d.waitFor(() -> d.top() instanceof NovelFloatGuideActivity
                && count(d) == before + 1, 5000));
        assertEquals("shelf_position_guide", ((NovelFloatGuideActivity) d.top()).guideType);
        assertTrue(d.shows("加入书架的书可在首页书架中找到"));
        d.tap("去书架");
        assertTrue("home's shelf: " + d.started, d.waitFor(() -> d.top() instanceof NovelHomeActivity
                && d.started.lastIndexOf(NovelHomeActivity.class.getName()) > d.started.lastIndexOf(NovelFloatGuideActivity.class.getName()), 5000));

        int guides = count(d);
        DiscoveryNovelDetailActivity second = openDetail(d, (NovelHomeActivity) d.top(), "4003", "长街灯火");
        second.jsInterface.showShelfPositionGuide();
        d.settle();
        d.waitMs(500);
        assertEquals("no second guide", guides, count(d));
        assertTrue(d.top() instanceof DiscoveryNovelDetailActivity);
    }

    static DiscoveryNovelDetailActivity openDetail(AppDriver d, NovelHomeActivity home, String gid, String title) {
        NovelCoreJsInterface store = NovelTestSupport.storePage(d, home);
        String api = app.novel.utils.NovelActivityUtils.getDetailUrl();
        assertTrue(store.openSubPage("{\"url\":\"" + api + "&type=detail\",\"method\":\"post\",\"args\":\"data="
                + android.net.Uri.encode("{\"gid\":\"" + gid + "\"}") + "\",\"title\":\"" + title
                + "\",\"needParams\":\"0\",\"pagetype\":\"1\"}"));
        assertTrue("detail page: " + d.started, d.waitFor(() -> d.top() instanceof DiscoveryNovelDetailActivity
                && gid.equals(((DiscoveryNovelDetailActivity) d.top()).gid), 5000));
        return (DiscoveryNovelDetailActivity) d.top();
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
