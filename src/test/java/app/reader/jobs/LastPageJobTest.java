package app.reader.jobs;

import static app.reader.jobs.ReaderJobSupport.openMainMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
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
 * Job 5, the last page of a book, from the main screen by taps: the shortest book of the store (花间小筑, 6 chapters)
 * opened, the scroll mode chosen (menu -> settings -> more settings), the last chapter picked in the catalog and
 * scrolled through: past its end the last page shows over the reading screen (the update prompt with its count,
 * "催更" and "写评论", the recommended books, the comments), from the backend's "lastpage"; "催更" sends the update
 * request ("press") and the count goes up by one; a recommended book opens its detail page.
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

        ListView list = shift.listView;
        for (int i = 0; i < 30 && !app.d.shows("催更"); i++) {
            swipeUp(list);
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

    /** A finger swipe from near the list's bottom to near its top. */
    private static void swipeUp(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y0 = list.getHeight() * 0.9f;
        float y1 = list.getHeight() * 0.1f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 8; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 8f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y1, 0));
        ReaderJobSupport.waitMs(700);
    }
}
