package app.reader.jobs;

import static app.reader.jobs.ReaderJobSupport.controller;
import static app.reader.jobs.ReaderJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.reader.page.ShiftPageViewController;
import app.tasks.ControlTracker;
import stubs.server.TestServer;

/**
 * The up-down list's finger rules, the book opened from the main screen by taps (the store), the scroll mode picked
 * in more settings and the second chapter in the catalog: a tap low on the list scrolls a page on, a tap high a page
 * back, a tap in the middle opens the menu; a swipe down at the chapter's first page puts the chapter before it in
 * front and shows that chapter's last page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShiftModeRulesTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    private ShiftPageViewController shift;
    private ListView list;

    /** Whether the list holds chapter's pages up to its last one. */
    private boolean chapterInList(int chapter) {
        for (int i = 0; i < shift.adapter.getCount(); i++) {
            ControlTracker page = shift.adapter.getItem(i);
            if (page.lastParagraph == chapter && page.isEnd) {
                return true;
            }
        }
        return false;
    }

    /** Whether the chapter's last page is on the screen. */
    private boolean chapterEndOnScreen(int chapter) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ControlTracker page = shift.adapter.getItem(list.getFirstVisiblePosition() + i);
            if (page != null && page.lastParagraph == chapter && page.isEnd && list.getChildAt(i).getBottom() > 0
                    && list.getChildAt(i).getTop() < list.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /** The page across the list's middle (the one read). */
    private ControlTracker shown() {
        shift = controller().getPageController();
        list = shift.listView;
        return ReaderJobSupport.middlePage(shift);
    }

    @Test
    public void tapsScrollOnOrBackTheMiddleOpensTheMenuAndASwipeDownShowsTheChapterBefore() throws Exception {
        OnlineBookSupport.FromStart app = new OnlineBookSupport.FromStart("星河旅人");
        app.open();
        FBReader reader = app.reader();
        app.choosePageTurn(reader, "上下滚动");
        ReaderJobSupport.openMainMenu(reader);
        app.tap(com.example.novelaarmerge.R.id.bdreader_menu_catalog);
        app.d.tap(OnlineBookSupport.title(backend.server, "4001", 1));
        assertTrue("the list shows the second chapter", waitFor(() -> controller().getPageController() != null
                && shown() != null && shown().lastParagraph == 1 && "0:0:0".equals(shown().tail)
                && list.getHeight() > 0 && chapterInList(1), 10_000));

        // taps: low, low, high, high (back at the chapter's first page), then the middle
        ControlTracker first = shown();
        int at = indexOf(first);
        tap(0.85f);
        assertTrue("a low tap: the next page", waitFor(() -> shown() == shift.adapter.getItem(at + 1), 5_000));
        tap(0.85f);
        assertTrue(waitFor(() -> shown() == shift.adapter.getItem(at + 2), 5_000));
        tap(0.1f);
        assertTrue("a high tap: the page before", waitFor(() -> shown() == shift.adapter.getItem(at + 1), 5_000));
        tap(0.1f);
        assertTrue(waitFor(() -> shown() == first, 5_000));
        tap(0.5f);
        assertTrue("a tap in the middle: the menu", waitFor(() -> reader.isMenuShowing(), 5_000));
        app.d.back();

        // a swipe down at the chapter's first page
        app.d.swipe(0.5f, 0.2f, 0.5f, 0.85f);
        // (a page's row is as high as its text: the chapter's short last page may sit above the middle)
        assertTrue("the chapter before goes in front, its last page shown",
                waitFor(() -> shown() != null && shown().lastParagraph == 0 && chapterEndOnScreen(0), 10_000));
        assertTrue(chapterInList(0));
        assertEquals(0, shift.getCurrentChapterIndex());
        assertTrue("no crash: " + app.d.crashes, app.d.crashes.isEmpty());
    }

    private int indexOf(ControlTracker page) {
        for (int i = 0; i < shift.adapter.getCount(); i++) {
            if (shift.adapter.getItem(i) == page) {
                return i;
            }
        }
        throw new AssertionError("not in the list: " + page.tail);
    }

    private void tap(float at) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() * at;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
    }
}
