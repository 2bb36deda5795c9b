package app.reader.jobs;

import static app.reader.jobs.ReaderJobSupport.controller;
import static app.reader.jobs.ReaderJobSupport.openReader;
import static app.reader.jobs.ReaderJobSupport.readerIntent;
import static app.reader.jobs.ReaderJobSupport.waitFor;
import static app.reader.jobs.ReaderJobSupport.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.reader.data2.page.PageTurnMode;
import app.reader.ui.ReadingController;

/**
 * Page turning by a finger in each mode the settings offer (curl, slide, shift, none) and the reveal of auto
 * scrolling; shift and none change the page at once:
 * a drag to the left shows the next page, a drag to the right the page before; a drag shorter than the touch slop
 * is a tap and turns nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class PageTurnRulesTest {

    @Before
    public void startSdk() {
        app.novel.NovelTestSupport.startSdk();
    }

    /** A finger drag on the page from (x0, y) to (x1, y), then time for the page animation to end. */
    private static void drag(View page, float x0, float x1, float y) {
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 6; i++) {
            float x = x0 + (x1 - x0) * i / 6f;
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y, 0));
        frames(page, 900);
    }

    /** The screen's frames for ms: Robolectric draws no frames itself, so the page is drawn as the renderer would. */
    private static void frames(View page, long ms) {
        Bitmap screen = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            page.draw(canvas);
            waitMs(16);
        }
    }

    @Test
    public void aDragTurnsThePageInEveryMode() throws Exception {
        ActivityController<FBReader> reader = openReader(readerIntent(ReaderJobSupport.writeBook()));
        ReadingController rc = controller();
        View page = rc.getWidget();
        assertTrue("the page is laid out", waitFor(() -> page.getWidth() > 0, 5_000));
        float w = page.getWidth();
        float y = page.getHeight() / 2f;
        rc.turnPage(true);
        for (PageTurnMode mode : new PageTurnMode[]{PageTurnMode.curl, PageTurnMode.slide, PageTurnMode.reveal,
                PageTurnMode.shift, PageTurnMode.none}) {
            rc.setPageTurnMode(mode);
            String before = rc.getCurrentPageText();
            drag(page, w * 0.85f, w * 0.1f, y);
            String next = rc.getCurrentPageText();
            assertNotEquals(mode + ": a drag to the left shows the next page", before, next);
            drag(page, w * 0.1f, w * 0.85f, y);
            assertEquals(mode + ": a drag to the right shows the page before", before, rc.getCurrentPageText());
        }
        // a move within the touch slop is no drag
        String still = rc.getCurrentPageText();
        rc.setPageTurnMode(PageTurnMode.curl);
        drag(page, w * 0.5f, w * 0.5f - 2, y);
        assertEquals(still, rc.getCurrentPageText());
        reader.pause().stop().destroy();
    }
}
