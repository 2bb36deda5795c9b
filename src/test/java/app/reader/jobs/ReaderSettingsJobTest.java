package app.reader.jobs;

import static app.reader.jobs.ReaderJobSupport.openMainMenu;
import static app.reader.jobs.ReaderJobSupport.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.TestServer;


import app.reader.data2.page.PageTurnMode;
import app.reader.ui.ReadingController;
import app.ubc.sdk.union.context.NightModeHelper;

/**
 * From the main screen by taps (the book opened from the store): in the reading screen the reader makes the
 * text larger, the lines looser, switches to night mode and picks another page-turn mode in "more settings"; left
 * and opened again ("开始阅读"), the book keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderSettingsJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();


    @Test
    public void settingsChangeTheReadingPageAndAreKept() throws Exception {
        OnlineBookSupport.FromStart app = new OnlineBookSupport.FromStart("星河旅人");
        ReadingController rc = app.open();
        FBReader reader = app.reader();
        String pageBefore = rc.getCurrentPageText();
        int sizeBefore = rc.prefs.getInt("fontSize", 18);

        // menu -> settings -> A+ : larger text, less of it on the page
        openMainMenu(reader);
        app.tap(R.id.bdreader_menu_settings);
        app.tap(R.id.bdreader_text_size_larger);
        assertTrue("font size grew", rc.prefs.getInt("fontSize", 18) > sizeBefore);
        String pageLarger = rc.getCurrentPageText();
        assertTrue("fewer characters fit: " + pageLarger.length() + " < " + pageBefore.length(),
                pageLarger.length() < pageBefore.length());

        // loose line spacing
        app.tap(R.id.line_space_loose_layout);
        assertEquals(180, rc.prefs.getInt("lineSpace", 160));

        // night mode from the main menu
        openMainMenu(reader);
        app.tap(R.id.bdreader_menu_day_night);
        waitMs(500);
        assertTrue(rc.isDarkMode());
        assertTrue("the novel screens follow", NightModeHelper.isNightMode());

        // more settings: slide paging
        app.choosePageTurn(reader, "滑动");
        assertEquals(PageTurnMode.slide, PageTurnMode.current);
        assertTrue("back in the book: " + app.d.top(), app.d.top() instanceof FBReader);

        // left and opened again: the book keeps its settings
        int sizeAfter = rc.prefs.getInt("fontSize", 18);
        ReadingController rc2 = app.reopen();
        assertEquals(sizeAfter, rc2.prefs.getInt("fontSize", 18));
        assertTrue(rc2.isDarkMode());
        assertEquals("slide", rc2.prefs.getString("pageTurnMode", "curl"));
        assertNotEquals("", rc2.getCurrentPageText());

        // back to day
        openMainMenu(app.reader());
        app.tap(R.id.bdreader_menu_day_night);
        waitMs(500);
        assertFalse(rc2.isDarkMode());
        assertFalse(NightModeHelper.isNightMode());
        assertTrue("no crash: " + app.d.crashes, app.d.crashes.isEmpty());
    }
}
