package app.reader.jobs;

import static app.reader.jobs.ReaderJobSupport.controller;
import static app.reader.jobs.ReaderJobSupport.openReader;
import static app.reader.jobs.ReaderJobSupport.openMainMenu;
import static app.reader.jobs.ReaderJobSupport.pressMenu;
import static app.reader.jobs.ReaderJobSupport.readerIntent;
import static app.reader.jobs.ReaderJobSupport.tap;
import static app.reader.jobs.ReaderJobSupport.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.searchbox.story.ReaderSettingsActivity;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.TestServer;

import java.io.File;

import app.reader.data2.page.PageTurnMode;
import app.reader.ui.ReadingController;
import app.ubc.sdk.union.context.NightModeHelper;

/**
 * Job 4: in the reading screen the reader makes the text larger, the lines looser, switches to night mode and picks
 * another page-turn mode in "more settings"; reopened, the book keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class ReaderSettingsJobTest {

    /** The novel SDK started as the host starts it (NovelSDKConfig.attachBaseContext). */
    @Before
    public void startSdk() {
        app.novel.NovelTestSupport.startSdk();
    }

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void settingsChangeTheReadingPageAndAreKept() throws Exception {
        ActivityController<FBReader> reader = openReader(OnlineBookSupport.startReading("4001", "星河旅人"));
        ReadingController rc = controller();
        assertNotNull("the book opened", rc);
        String pageBefore = rc.getCurrentPageText();
        int sizeBefore = rc.prefs.getInt("fontSize", 18);

        // menu -> settings -> A+ : larger text, less of it on the page
        openMainMenu(reader.get());
        tap(reader.get(), R.id.bdreader_menu_settings);
        tap(reader.get(), R.id.bdreader_text_size_larger);
        assertTrue("font size grew", rc.prefs.getInt("fontSize", 18) > sizeBefore);
        String pageLarger = rc.getCurrentPageText();
        assertTrue("fewer characters fit: " + pageLarger.length() + " < " + pageBefore.length(),
                pageLarger.length() < pageBefore.length());

        // loose line spacing
        tap(reader.get(), R.id.line_space_loose_layout);
        assertEquals(180, rc.prefs.getInt("lineSpace", 160));

        // night mode from the main menu
        openMainMenu(reader.get());
        tap(reader.get(), R.id.bdreader_menu_day_night);
        waitMs(500);
        assertTrue(rc.isDarkMode());
        assertTrue("the novel screens follow", NightModeHelper.isNightMode());

        // more settings: slide paging
        openMainMenu(reader.get());
        tap(reader.get(), R.id.bdreader_menu_settings);
        tap(reader.get(), R.id.more_setting_btn_bg);
        Intent started = shadowOf(reader.get()).getNextStartedActivity();
        assertNotNull("more settings opened", started);
        assertEquals(ReaderSettingsActivity.class.getName(), started.getComponent().getClassName());
        ReaderSettingsActivity settings = Robolectric.buildActivity(ReaderSettingsActivity.class, started).setup().get();
        settings.pageTurnGroup.check(2);
        assertEquals(PageTurnMode.slide, PageTurnMode.current);
        settings.finish();

        // reopened, the book keeps its settings
        int sizeAfter = rc.prefs.getInt("fontSize", 18);
        reader.pause().stop().destroy();
        ActivityController<FBReader> again = openReader(OnlineBookSupport.startReading("4001", "星河旅人"));
        ReadingController rc2 = controller();
        assertEquals(sizeAfter, rc2.prefs.getInt("fontSize", 18));
        assertTrue(rc2.isDarkMode());
        assertEquals("slide", rc2.prefs.getString("pageTurnMode", "curl"));
        assertNotEquals("", rc2.getCurrentPageText());

        // back to day
        openMainMenu(again.get());
        tap(again.get(), R.id.bdreader_menu_day_night);
        waitMs(500);
        assertFalse(rc2.isDarkMode());
        assertFalse(NightModeHelper.isNightMode());
    }
}
