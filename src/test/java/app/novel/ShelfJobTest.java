package app.novel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.Call;
import stubs.server.TestServer;

/**
 * From the main screen: a book put on the shelf from the store page's "加入书架" and one from a detail page's;
 * the shelf lists the newest first, goes to the backend when pulled down (the backend's latest chapter of a book
 * comes onto the shelf), opens a tapped book in the reader, and in its edit mode ("更多" -> "编辑") deletes a ticked
 * book.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void booksAddedFromStoreAndDetailAreSyncedReadAndDeleted() {
        AppDriver d = AppDriver.toMainScreen();
        NovelTestSupport.openStore(d, "长街灯火");
        d.tap("加入书架#3");
        d.tap("雨落南城");
        assertTrue(d.waitFor(() -> d.shows("开始阅读"), 15000));
        d.tap("加入书架");
        assertTrue(d.shows("已在书架"));
        d.back();
        d.waitMs(1000);    // (the shelf reads its books again when shown a second or more after it was built)
        d.tap("书架");
        assertTrue(d.dump(), d.waitFor(() -> above(d, "雨落南城", "长街灯火"), 15000));

        // pulled down: the shelf's books go to the backend (a reader not logged in: syncshelf with their ids)
        d.pull("shelf_list");
        assertTrue("shelf synced", d.waitFor(() -> synced(backend, "4003") && synced(backend, "4004"), 15000));

        // a book tapped on the shelf opens in the reader; the sync's latest chapter of the other is listed
        d.tap("长街灯火");
        assertTrue("reader: " + d.started, d.waitFor(() -> d.top() instanceof FBReader, 15000));
        d.back();
        assertTrue(d.dump(), d.waitFor(() -> d.shows("更多") && d.shows("第9章"), 15000));

        // edit mode: the ticked book deleted
        d.tap("更多");
        d.tap("编辑");
        assertTrue(d.waitFor(() -> d.shows("已选择0本"), 5000));
        d.tap("长街灯火");
        assertTrue(d.shows("已选择1本"));
        d.tap("删除");
        d.tap("删除");     // the confirm dialog's button
        d.tap("完成");
        assertTrue(d.dump(), d.waitFor(() -> !d.shows("长街灯火"), 15000));
        assertTrue(d.shows("雨落南城"));
    }

    /** Whether the screen lists the first text above the second. */
    static boolean above(AppDriver d, String first, String second) {
        String screen = d.dump();
        int a = screen.indexOf('"' + first + '"');
        int b = screen.indexOf('"' + second + '"');
        return a >= 0 && b >= 0 && a < b;
    }

    static boolean synced(TestServer backend, String gid) {
        for (Call c : backend.server.calls("/searchbox")) {
            if ("syncshelf".equals(c.str("type")) && String.valueOf(c.get("data")).contains(gid)) {
                return true;
            }
        }
        return false;
    }
}
