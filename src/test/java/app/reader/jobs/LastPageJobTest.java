package app.reader.jobs;

import static app.reader.jobs.ReaderJobSupport.openMainMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.reader.page.ShiftPageViewController;
import app.reader.ui.ReadingController;
import stubs.server.Call;
import stubs.server.TestServer;

/**
 * The last page of a book, from the main screen by taps: the shortest book of the store (花间小筑, 6 chapters)
 * opened, the scroll mode chosen (menu -> settings -> more settings), the last chapter picked in the catalog, unlocked
 * by its pay screen's reward video and scrolled through by a finger: past its end the last page shows over the
 * reading screen (the update prompt with its count, "催更" and "写评论", the recommended books, the comments), from the
 * backend's "lastpage"; "催更" sends the update request ("press") and the count goes up by one; a recommended book
 * opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LastPageJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void pastTheLastChapterTheLastPageShowsAndAsksForUpdates() throws Exception {
        OnlineBookSupport.FromStart app = new OnlineBookSupport.FromStart("花间小筑");
        ReadingController rc = app.open();
        FBReader reader = app.reader();
        app.choosePageTurn(reader, "上下滚动");
        openMainMenu(reader);
        app.tap(R.id.bdreader_menu_catalog);
        app.d.tap(OnlineBookSupport.title(backend.server, "4006", 5));
        ShiftPageViewController shift = rc.getPageController();
        assertTrue("the last chapter in the list", app.d.waitFor(() -> shift.getFirstVisibleItem() != null
                && shift.getFirstVisibleItem().lastParagraph == 5, 15_000));

        // the last chapter is paid: its pay screen's reward video unlocks it, as a user unlocks it
        assertTrue("the pay screen: " + app.d.dump(), app.d.waitFor(() -> app.d.shows("看视频免费读本章"), 15_000));
        app.d.tap("看视频免费读本章#2");                          // the pay screen over the list, where the finger is
        assertTrue("the reward video: " + app.d.started, app.d.waitFor(() -> app.d.top()
                instanceof com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity, 15_000));
        app.d.waitMs(16_000);                                  // the video's 15 s
        app.d.back();
        assertTrue("back in the book, unlocked: " + app.d.dump(), app.d.waitFor(() -> app.d.top() instanceof FBReader
                && !app.d.shows("看视频免费读本章"), 15_000));

        for (int i = 0; i < 30 && !app.d.shows("催更"); i++) {
            app.d.swipe(0.5f, 0.8f, 0.5f, 0.2f);
            app.d.waitFor(() -> app.d.shows("催更"), 1_000);
        }
        assertTrue("the last page: " + app.d.dump(), app.d.waitFor(() -> app.d.shows("书友评论"), 15_000));
        assertTrue(app.d.shows("已读完最新章节") && app.d.shows("《花间小筑》作者正在努力更新中"));
        assertTrue("the recommended books", app.d.shows("读过这本书的人还在读") && app.d.shows("星河旅人")
                && app.d.shows("林远 | 男生 | 第12章"));
        assertTrue("its data asked for the book", backend.server.calls("/searchbox").stream()
                .anyMatch(c -> forBook(c, "lastpage")));
        app.d.png(new java.io.File("/tmp/lastpage-1.png"));

        app.d.tap("催更");
        assertTrue("the update request sent", app.d.waitFor(() -> backend.server.calls("/searchbox").stream()
                .anyMatch(c -> forBook(c, "press")), 15_000));
        assertTrue(app.d.shows("催更成功，作者已收到"));
        assertEquals("the count went up", "1", ((TextView) app.d.find("prompt_update_num")).getText().toString());

        // a recommended book: its detail page
        app.d.scroll("novel_lastpage_recommend");
        app.d.tap("长街灯火");
        assertTrue("the book's detail page: " + app.d.started, app.d.waitFor(() -> app.d.top()
                instanceof com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity && app.d.shows("开始阅读"), 15_000));
        assertTrue("no crash: " + app.d.crashes, app.d.crashes.isEmpty());
    }

    /** A novel API call of this type for the book read (gid 4006). */
    private static boolean forBook(Call c, String type) {
        return type.equals(c.str("type")) && String.valueOf(c.map("data").get("gid")).matches("4006(\\.0)?");
    }
}
