package app.novel3a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.novel.NovelTestSupport;
import app.reader.menu.ReaderBridge;
import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * Job 4 (reader's bottom banner): from the app's start (novel home -> store page follows book 4001 -> shelf row
 * tapped -> reading screen), the reader turns its ads on from the host's switch, its banner manager attaches the
 * banner slot to the reader (ReaderManager.attachView -> the reading host -> BannerAdController.bindAdView) and the
 * app's banner (ad network stand-in) fills the slot; the page shown carries the banner, so the slot is moved into the
 * reader's bottom banner layout, under the page's text (a chapter's last page carries none).
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderBannerJobTest {

    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void anOpenedBookFillsItsBannerSlotWithTheAppsBanner() throws Exception {
        AppDriver d = new AppDriver();
        NovelHomeActivity home = NovelTestSupport.openHome(d);
        assertTrue("store page follow", NovelTestSupport.storePage(d, home).follow(NovelTestSupport.follow(4001L, "书4001")));
        NovelTestSupport.flushStore();
        NovelBookShelfTab shelf = NovelTestSupport.shelf(d, home);
        d.waitFor(() -> NovelTestSupport.shelfRows(shelf).contains("4001"), 5000);
        Object row = null;
        for (Object item : NovelBookShelfTab.getShelfAdapter(shelf).itemAdapter.items) {
            if (item instanceof app.discovery.novel.listener.NovelBookShelfItemInfo
                    && ((app.discovery.novel.listener.NovelBookShelfItemInfo) item).gid == 4001L) {
                row = item;
            }
        }
        NovelTestSupport.tapRow(d, NovelBookShelfTab.getShelfRecyclerView(shelf), row);
        assertTrue("reading screen: " + d.started, d.waitFor(() -> d.top() instanceof FBReader
                && ReaderBridge.getReaderController() != null
                && !ReaderBridge.getReaderController().getCurrentPageText().isEmpty(), 20000));
        assertTrue("ads on in the reader", ReaderBridge.canShowLegalBanner());
        // the banner manager's slot is bound to the reader's banner controller, which asked the app for its banner
        android.view.View slot = ads.cache.BannerAdController.getInstance().adView;
        assertTrue("slot bound", slot instanceof reader.sdk.page.ad.slot.view.container.BannerAdContainerView);
        assertTrue("the app's banner in the slot: " + d.dump(), d.waitFor(() -> findBanner(slot) != null, 10000));
        // the page shown carries the banner: the slot is moved into the reader's bottom banner layout, under the text
        FBReader reader = (FBReader) d.top();
        android.widget.RelativeLayout bottom = reader.upPƭupPںƭ();
        assertTrue("banner at the reader's bottom: " + d.dump(), d.waitFor(() -> slot.getParent() == bottom
                && bottom.getVisibility() == android.view.View.VISIBLE && bottom.getTop() > 0, 5000));
        app.tasks.ControlTracker page = ReaderBridge.getCurrentPageState();
        assertTrue("the page's text ends above the banner",
                ReaderBridge.getChapterHolder().getTextBottom(page) <= bottom.getTop());
        assertTrue(ads.cache.BannerAdController.getInstance().isShowing());
        // night mode from the reader's menu: the page stays where it was; the banner is taken down while the theme
        // changes and decided again for that page shortly after (it carries the banner): back at the bottom
        String pageText = ReaderBridge.getReaderController().getCurrentPageText();
        reader.onKeyDown(android.view.KeyEvent.KEYCODE_MENU,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MENU));
        d.settle();
        d.tap("bdreader_menu_day_night");
        assertTrue("night mode", d.waitFor(() -> ReaderBridge.getReaderController().isDarkMode(), 5000));
        assertEquals(pageText, ReaderBridge.getReaderController().getCurrentPageText());
        assertTrue("banner back after the theme change: " + d.dump(), d.waitFor(() -> slot.getParent() == bottom
                && ads.cache.BannerAdController.getInstance().isShowing(), 5000));
        // the chapter's last page carries no banner; back on a page that does, it shows again
        while (!ReaderBridge.getCurrentPageState().isEnd) {
            assertTrue(ReaderBridge.getReaderController().turnPage(true));
        }
        d.waitFor(() -> bottom.getVisibility() != android.view.View.VISIBLE, 5000);
        assertEquals(android.view.View.INVISIBLE, bottom.getVisibility());
        assertTrue(!ads.cache.BannerAdController.getInstance().isShowing());
        assertTrue(ReaderBridge.getReaderController().turnPage(false));
        assertTrue("shown again", d.waitFor(() -> bottom.getVisibility() == android.view.View.VISIBLE, 5000));
    }

    static com.anythink.banner.api.ATBannerView findBanner(android.view.View v) {
        if (v instanceof com.anythink.banner.api.ATBannerView) {
            return (com.anythink.banner.api.ATBannerView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                com.anythink.banner.api.ATBannerView b = findBanner(g.getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
