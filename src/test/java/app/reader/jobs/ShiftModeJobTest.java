package app.reader.jobs;

import static app.reader.jobs.ReaderJobSupport.openMainMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.reader.data2.page.PageTurnMode;
import app.reader.page.ShiftPageViewController;
import app.reader.ui.ReadingController;
import app.tasks.ControlTracker;
import app.tasks.ItemType;
import stubs.server.TestServer;

/**
 * The up-down list ("shift" page turning) from the main screen by taps (the book opened from the store), in the
 * reading screen menu -> settings -> more settings -> the scroll mode. The chapter's pages show
 * as a list in place of the drawn page; swiping up scrolls through the chapter into the next one, which the list
 * loads from the server; leaving the screen keeps the list's page as the reading position (opened again with the
 * phone turned landscape, the list starts there); a jump from the catalog moves the list to that chapter's first
 * page; another mode (more settings again) drops the list and draws that page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShiftModeJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void theChapterScrollsAsAListIntoTheNextOne() throws Exception {
        OnlineBookSupport.FromStart app = new OnlineBookSupport.FromStart("星河旅人");
        ReadingController rc = app.open();
        FBReader reader = app.reader();

        // menu -> settings -> more settings -> scroll
        app.choosePageTurn(reader, "上下滚动");
        assertEquals(PageTurnMode.shift, PageTurnMode.current);

        ShiftPageViewController shift = rc.getPageController();
        assertNotNull("the scroll mode's list is built", shift);
        ListView list = shift.listView;
        assertTrue("the chapter's pages are in the list",
                app.d.waitFor(() -> shift.adapter.getCount() > 2 && list.getChildCount() > 0, 10_000));
        assertEquals("the list shows in place of the drawn page", View.INVISIBLE, rc.getWidget().getVisibility());
        assertEquals(View.VISIBLE, ((View) list.getParent()).getVisibility());
        String first = OnlineBookSupport.paragraphs(backend.server, "4001", 0).get(0);
        ControlTracker top = shift.getFirstVisibleItem();
        assertEquals(0, top.lastParagraph);
        assertTrue("the first page holds the chapter's text", rc.getTextView().getPageText(top).contains(first));
        assertTrue("its row shows the drawn page", app.d.waitFor(() -> drawn(list.getChildAt(0)), 5_000));

        // swipes up: page after page, then the next chapter (loaded from the server) follows in the list
        for (int i = 0; i < 40 && (shift.getFirstVisibleItem().lastParagraph < 1
                || shift.getFirstVisibleItem().state != ItemType.Ready); i++) {
            app.d.swipe(0.5f, 0.85f, 0.5f, 0.1f);
        }
        ControlTracker now = shift.getFirstVisibleItem();
        assertEquals("scrolled into the next chapter", 1, now.lastParagraph);
        assertEquals(1, shift.getCurrentChapterIndex());
        String second = OnlineBookSupport.paragraphs(backend.server, "4001", 1).get(0);
        assertTrue("its text", rc.getTextView().getPageText(shift.adapter.getItem(
                shift.adapter.pageIndexMap.get("1:0:0:0"))).contains(second));

        // leaving the screen keeps the list's page
        app.leaveReader();
        assertEquals(1, rc.prefs.getInt("progress_chapter_4001", -1));
        assertEquals(now.tail, rc.prefs.getString("progress_offset_4001", ""));

        // opened again, the phone turned landscape: the list starts at that page; another mode draws it instead
        RuntimeEnvironment.setQualifiers("+land");
        ReadingController rc2 = app.openAgain();
        assertTrue(app.d.waitFor(() -> rc2.getPageController() != null
                && rc2.getPageController().getFirstVisibleItem() != null
                && rc2.getPageController().getFirstVisibleItem().lastParagraph == 1, 10_000));
        ControlTracker again = rc2.getPageController().getFirstVisibleItem();
        assertEquals(now.tail, again.tail);

        // menu -> catalog -> the fifth chapter: the list goes there, the chapter's first page on top
        FBReader reader2 = app.reader();
        openMainMenu(reader2);
        app.tap(R.id.bdreader_menu_catalog);
        app.d.tap(OnlineBookSupport.title(backend.server, "4001", 4));
        ShiftPageViewController shift2 = rc2.getPageController();
        assertTrue("the list shows the chapter jumped to", app.d.waitFor(() -> shift2.getFirstVisibleItem() != null
                && shift2.getFirstVisibleItem().lastParagraph == 4
                && shift2.getFirstVisibleItem().state == ItemType.Ready, 10_000));
        ControlTracker jumped = shift2.getFirstVisibleItem();
        assertEquals("0:0:0", jumped.tail);
        String listPage = rc2.getTextView().getPageText(jumped);
        assertTrue(listPage.contains(OnlineBookSupport.paragraphs(backend.server, "4001", 4).get(0)));

        // another mode: the list's page (the chapter jumped to) is kept and drawn
        // (the list settles first: a touch while it still scrolls only stops it)
        app.d.waitMs(1000);
        app.choosePageTurn(reader2, "仿真");
        assertNull("the list is dropped", rc2.getPageController());
        assertEquals(View.VISIBLE, rc2.getWidget().getVisibility());
        assertEquals(4, rc2.getChapterIndex());
        assertEquals(4, rc2.prefs.getInt("progress_chapter_4001", -1));
        assertEquals("0:0:0", rc2.prefs.getString("progress_offset_4001", ""));
        assertEquals(listPage, rc2.getCurrentPageText());
        assertTrue("no crash: " + app.d.crashes, app.d.crashes.isEmpty());
    }


    /** A row whose image shows a page bitmap (its loading panel hidden). */
    private static boolean drawn(View row) {
        if (!(row instanceof ViewGroup) || ((ViewGroup) row).getChildCount() < 2) {
            return false;
        }
        View image = ((ViewGroup) row).getChildAt(0);
        return image instanceof ImageView && ((ImageView) image).getDrawable() instanceof BitmapDrawable
                && ((ViewGroup) row).getChildAt(1).getVisibility() == View.GONE;
    }
}
