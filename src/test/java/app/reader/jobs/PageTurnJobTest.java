package app.reader.jobs;

import static app.reader.jobs.ReaderJobSupport.waitFor;
import static app.reader.jobs.ReaderJobSupport.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.reader.data2.page.PageTurnMode;
import app.reader.ui.ReadingController;
import stubs.server.TestServer;

/**
 * Page turns from the main screen by taps (the book opened from the store): each mode the reader's menu ->
 * settings -> more settings offers (curl, slide, no animation, scroll) picked there, then the page turned by a
 * finger: a drag to the left shows the next page, a drag to the right the page before; in the scroll mode the pages
 * show as a list the finger moves up and down; a drag shorter than the touch slop is a tap and turns nothing; a tap
 * on the page's right side shows the next page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageTurnJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    /** The page of the shift mode's list across its middle (null while there is no list). */
    private static app.tasks.ControlTracker listPage(ReadingController rc) {
        app.reader.page.ShiftPageViewController shift = rc.getPageController();
        if (shift == null || shift.listView.getHeight() <= 0) {
            return null;
        }
        return ReaderJobSupport.middlePage(shift);
    }

    /** What the page view shows now. */
    private static Bitmap picture(View page) {
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void aDragTurnsThePageInEveryModeTheMenuOffers() throws Exception {
        OnlineBookSupport.FromStart app = new OnlineBookSupport.FromStart("星河旅人");
        ReadingController rc = app.open();
        View page = rc.getWidget();
        assertTrue("the page is laid out", waitFor(() -> page.getWidth() > 0, 5_000));
        float w = page.getWidth();
        OnlineBookSupport.turn(true);
        String[] labels = {"滑动", "无动画", "上下滚动", "仿真"};
        PageTurnMode[] modes = {PageTurnMode.slide, PageTurnMode.none, PageTurnMode.shift, PageTurnMode.curl};
        for (int m = 0; m < labels.length; m++) {
            PageTurnMode mode = modes[m];
            app.choosePageTurn(app.reader(), labels[m]);
            assertEquals(mode, PageTurnMode.current);
            if (mode == PageTurnMode.shift) {
                // the drawn page gives way to the chapter's pages as a list: a drag up shows the page after, a drag
                // down the page before
                assertTrue(waitFor(() -> listPage(rc) != null, 10_000));
                assertEquals(View.INVISIBLE, page.getVisibility());
                app.tasks.ControlTracker top = listPage(rc);
                app.d.swipe(0.5f, 0.85f, 0.5f, 0.2f);
                assertTrue(mode + ": a drag up shows the next page", waitFor(() -> listPage(rc) != top, 5_000));
                app.d.swipe(0.5f, 0.2f, 0.5f, 0.85f);
                assertTrue(mode + ": a drag down shows the page before", waitFor(() -> listPage(rc) == top, 5_000));
                continue;
            }
            String before = rc.getCurrentPageText();
            app.d.swipe(0.85f, 0.5f, 0.1f, 0.5f);
            String next = rc.getCurrentPageText();
            assertNotEquals(mode + ": a drag to the left shows the next page", before, next);
            app.d.swipe(0.1f, 0.5f, 0.85f, 0.5f);
            assertEquals(mode + ": a drag to the right shows the page before", before, rc.getCurrentPageText());
        }
        String shown = rc.getCurrentPageText();
        // a tap on the page's right side turns to the next page, and the page shows it as a drag's turn does
        Bitmap before = picture(page);
        app.d.touch(0.9f, 0.5f);
        assertTrue("a tap turns the page", waitFor(() -> !shown.equals(rc.getCurrentPageText()), 5_000));
        Bitmap tapped = picture(page);
        assertFalse("the tap's new page is drawn", tapped.sameAs(before));
        app.d.swipe(0.1f, 0.5f, 0.85f, 0.5f);
        assertTrue("the drag back shows the page before", picture(page).sameAs(before));
        app.d.swipe(0.85f, 0.5f, 0.1f, 0.5f);
        assertTrue("the same page as the tap's", picture(page).sameAs(tapped));
        // a move within the touch slop is no drag
        String still = rc.getCurrentPageText();
        app.d.swipe(0.5f, 0.5f, 0.5f - 2 / w, 0.5f);
        assertEquals(still, rc.getCurrentPageText());
        assertTrue("no crash: " + app.d.crashes, app.d.crashes.isEmpty());
    }
}
