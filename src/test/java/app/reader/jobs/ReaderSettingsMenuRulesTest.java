package app.reader.jobs;

import static app.reader.jobs.ReaderJobSupport.openMainMenu;
import static app.reader.jobs.ReaderJobSupport.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.baidu.searchbox.reader.view.TextSizeMenuView;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.reader.page.AutoScrollManager;
import app.reader.ui.ReadingController;
import stubs.server.TestServer;

/**
 * Rules of the reader's settings, the book opened from the main screen by taps (the store): the font size
 * stops at its largest level, the brightness bar sets the window's level until "follow the system" is chosen, night
 * mode switched off gives back the day background picked before, and auto scroll turns the pages. (Where the book
 * ends, auto scroll and reading aloud stop: ReaderRulesTest, on a local book, as the store's books end in chapters
 * that must be bought.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderSettingsMenuRulesTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    /** Auto scroll is a static state of the reader: the test leaves it not running. */
    @After
    public void stopReader() {
        AutoScrollManager.autoScrolling = false;
        AutoScrollManager.scrollEnabled = false;
        AutoScrollManager.scrollOffset = 0;
    }

    @Test
    public void fontBrightnessNightAndAutoScroll() throws Exception {
        OnlineBookSupport.FromStart app = new OnlineBookSupport.FromStart("星河旅人");
        ReadingController rc = app.open();
        FBReader reader = app.reader();

        // menu -> settings -> A+ up to the largest level: one more tap changes nothing; A- makes it smaller
        openMainMenu(reader);
        app.tap(R.id.bdreader_menu_settings);
        int last = -1;
        for (int i = 0; i < TextSizeMenuView.LEVELS; i++) {
            app.tap(R.id.bdreader_text_size_larger);
            int size = rc.prefs.getInt("fontSize", 18);
            assertTrue("grows or stays: " + size + " after " + last, size >= last);
            last = size;
        }
        String page = rc.getCurrentPageText();
        app.tap(R.id.bdreader_text_size_larger);
        assertEquals("no larger level", last, rc.prefs.getInt("fontSize", 18));
        assertEquals(page, rc.getCurrentPageText());
        app.tap(R.id.bdreader_text_size_smaller);
        assertTrue(rc.prefs.getInt("fontSize", 18) < last);

        // the brightness bar dragged: the window takes its level; "follow the system" gives it back
        SeekBar bar = reader.findViewById(R.id.bdreader_brightness_seekbar);
        bar.setProgress(30);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30, true);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitMs(200);
        float own = reader.getWindow().getAttributes().screenBrightness;
        assertTrue("the window takes the bar's level: " + own, own > 0f && own < 0.6f);
        assertFalse(rc.isSysBrightness());
        app.tap(R.id.bdreader_brightness_follow_system);
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
                reader.getWindow().getAttributes().screenBrightness, 0f);
        assertTrue(rc.isSysBrightness());

        // a green background, night on (another background), night off: the green one again
        app.tap(R.id.bg_item_color_green);
        String green = rc.getColorProfileName();
        int greenColor = rc.getBackgroundColor();
        assertNotEquals("simple", green);
        openMainMenu(reader);
        app.tap(R.id.bdreader_menu_day_night);
        assertTrue(rc.isDarkMode());
        assertNotEquals(greenColor, rc.getBackgroundColor());
        openMainMenu(reader);
        app.tap(R.id.bdreader_menu_day_night);
        assertFalse(rc.isDarkMode());
        assertEquals(green, rc.getColorProfileName());
        assertEquals(greenColor, rc.getBackgroundColor());

        // settings -> auto scroll: the line moves down (speed 4: 5 px every 30 ms); at the bottom the next page
        String first = rc.getCurrentPageText();
        openMainMenu(reader);
        app.tap(R.id.bdreader_menu_settings);
        app.tap(R.id.auto_scroll_btn_bg);
        assertTrue(AutoScrollManager.autoScrolling);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNotEquals(first, rc.getCurrentPageText());
        assertTrue(AutoScrollManager.autoScrolling);
        assertTrue("no crash: " + app.d.crashes, app.d.crashes.isEmpty());
    }
}
