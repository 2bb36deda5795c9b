package app.reader.jobs;

import static app.reader.jobs.ReaderJobSupport.app;
import static app.reader.jobs.ReaderJobSupport.controller;
import static app.reader.jobs.ReaderJobSupport.openReader;
import static app.reader.jobs.ReaderJobSupport.readerIntent;
import static app.reader.jobs.ReaderJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.reader.data2.BookInfo;
import app.reader.data2.page.PageTurnMode;
import app.reader.page.ShiftPageViewController;
import app.reader.ui.ReadingController;
import app.tasks.ControlTracker;

/**
 * The up-down list's finger rules (a book opened with the shift mode stored, at its second chapter): a tap low on
 * the list scrolls a page on, a tap high a page back, a tap in the middle opens the menu; a swipe down at the
 * chapter's first page puts the chapter before it in front and shows that chapter's last page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class ShiftModeRulesTest {

    private ActivityController<FBReader> reader;
    private ShiftPageViewController shift;
    private ListView list;

    @Before
    public void openInShift() throws Exception {
        app.novel.NovelTestSupport.startSdk();
        // the settings stored the shift mode; the book was left at its second chapter
        ReadingController rc = ReadingController.obtain(app());
        rc.setPageTurnMode(PageTurnMode.shift);
        rc.prefs.edit().putInt("progress_chapter_local_job_book", 1)
                .putString("progress_offset_local_job_book", "0:0:0").commit();
        Intent intent = readerIntent(ReaderJobSupport.writeBook());
        // no position handed over: the book opens where it was left
        ((BookInfo) intent.getSerializableExtra(FBReader.EXTRA_BOOK_INFO)).chapterIndex = -1;
        reader = openReader(intent);
        assertTrue("the list shows the second chapter", waitFor(() -> controller().getPageController() != null
                && shown() != null && shown().lastParagraph == 1 && list.getHeight() > 0 && chapterInList(1), 10_000));
    }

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

    /** The page across the list's middle (the one read). */
    private ControlTracker shown() {
        shift = controller().getPageController();
        list = shift.listView;
        int middle = list.getHeight() / 2;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTop() <= middle && list.getChildAt(i).getBottom() > middle) {
                return shift.adapter.getItem(list.getFirstVisiblePosition() + i);
            }
        }
        return null;
    }

    @Test
    public void tapsScrollAPageOnOrBackAndTheMiddleOpensTheMenu() {
        ControlTracker first = shown();
        assertEquals("0:0:0", first.tail);
        tap(0.85f);
        assertTrue("a low tap: the next page", waitFor(() -> shown() == shift.adapter.getItem(1), 5_000));
        tap(0.85f);
        assertTrue(waitFor(() -> shown() == shift.adapter.getItem(2), 5_000));
        tap(0.1f);
        assertTrue("a high tap: the page before", waitFor(() -> shown() == shift.adapter.getItem(1), 5_000));
        assertEquals(1, shown().lastParagraph);
        tap(0.5f);
        assertTrue("a tap in the middle: the menu", waitFor(() -> reader.get().V9sZǪV9sZɪǪ(), 5_000));
        reader.pause().stop().destroy();
    }

    @Test
    public void aSwipeDownAtTheChaptersStartShowsTheChapterBefore() {
        int count = shift.adapter.getCount();
        swipeDown();
        assertTrue("the chapter before goes in front, its last page shown",
                waitFor(() -> shown() != null && shown().lastParagraph == 0 && shown().isEnd, 10_000));
        assertTrue(shift.adapter.getCount() > count && chapterInList(0));
        assertEquals(0, shift.getCurrentChapterIndex());
        reader.pause().stop().destroy();
    }

    private void tap(float at) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() * at;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void swipeDown() {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y0 = list.getHeight() * 0.2f;
        float y1 = list.getHeight() * 0.9f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 8; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 8f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y1, 0));
    }
}
