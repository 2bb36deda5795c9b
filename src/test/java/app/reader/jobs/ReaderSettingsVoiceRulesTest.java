package app.reader.jobs;

import static app.reader.jobs.ReaderJobSupport.app;
import static app.reader.jobs.ReaderJobSupport.controller;
import static app.reader.jobs.ReaderJobSupport.openMainMenu;
import static app.reader.jobs.ReaderJobSupport.openReader;
import static app.reader.jobs.ReaderJobSupport.tap;
import static app.reader.jobs.ReaderJobSupport.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.baidu.searchbox.reader.view.TextSizeMenuView;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.List;

import app.book.text.ReadType;
import app.reader.data2.BookInfo;
import app.reader.data2.ReaderManager;
import app.reader.page.AutoScrollManager;
import app.reader.ui.ReadingController;

/**
 * Rules of the reader's settings and of reading aloud (jobs 4-5) on a local TXT book opened through
 * ReaderManager: the font size stops at its largest level, night mode switched off gives back the day background
 * picked before, auto scroll turns the pages until the last one, and reading aloud stops on the book's last page
 * instead of reading it again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class ReaderSettingsVoiceRulesTest {

    @Before
    public void startSdk() {
        app.novel.NovelTestSupport.startSdk();
    }

    /** Auto scroll and reading aloud are static states of the reader: a test leaves neither running. */
    @After
    public void stopReader() {
        AutoScrollManager.autoScrolling = false;
        AutoScrollManager.scrollEnabled = false;
        AutoScrollManager.scrollOffset = 0;
        if (VoicePlayManager.getInstance() != null) {
            VoicePlayManager.getInstance().release();
        }
    }

    /** A local book opened the way the shelf opens one (ReaderManager.openFBReaderWithBook). */
    private static ActivityController<FBReader> openLocalBook() throws Exception {
        BookInfo info = new BookInfo();
        info.bookId = "local_job_book";
        info.title = "本地书";
        info.readTypeCode = ReadType.PLAIN_OFFLINE.ordinal();
        info.filePath = ReaderJobSupport.writeBook().getAbsolutePath();
        ReaderManager.getInstance(app()).openFBReaderWithBook(app(), info, false);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(FBReader.class.getName(), started.getComponent().getClassName());
        ActivityController<FBReader> reader = openReader(started);
        // the first page is shown (the load is over: nothing moves the page after this)
        ReaderJobSupport.waitFor(() -> reader.get().getMenuManager().menuEnabled, 10_000);
        return reader;
    }

    @Test
    public void fontSizeStopsAtTheLargestLevel() throws Exception {
        ActivityController<FBReader> reader = openLocalBook();
        ReadingController rc = controller();
        openMainMenu(reader.get());
        tap(reader.get(), R.id.bdreader_menu_settings);
        int last = -1;
        for (int i = 0; i < TextSizeMenuView.LEVELS; i++) {
            tap(reader.get(), R.id.bdreader_text_size_larger);
            int size = rc.prefs.getInt("fontSize", 18);
            assertTrue("grows or stays: " + size + " after " + last, size >= last);
            last = size;
        }
        String page = rc.getCurrentPageText();
        tap(reader.get(), R.id.bdreader_text_size_larger);
        assertEquals("no larger level", last, rc.prefs.getInt("fontSize", 18));
        assertEquals(page, rc.getCurrentPageText());
        // and back one step makes it smaller again
        tap(reader.get(), R.id.bdreader_text_size_smaller);
        assertTrue(rc.prefs.getInt("fontSize", 18) < last);
    }

    @Test
    public void nightOffGivesBackTheDayBackgroundPicked() throws Exception {
        ActivityController<FBReader> reader = openLocalBook();
        ReadingController rc = controller();
        openMainMenu(reader.get());
        tap(reader.get(), R.id.bdreader_menu_settings);
        tap(reader.get(), R.id.bg_item_color_green);
        String green = rc.getColorProfileName();
        int greenColor = rc.getBackgroundColor();
        assertNotEquals("simple", green);

        openMainMenu(reader.get());
        tap(reader.get(), R.id.bdreader_menu_day_night);
        waitMs(300);
        assertTrue(rc.isDarkMode());
        assertNotEquals(greenColor, rc.getBackgroundColor());

        openMainMenu(reader.get());
        tap(reader.get(), R.id.bdreader_menu_day_night);
        waitMs(300);
        assertFalse(rc.isDarkMode());
        assertEquals(green, rc.getColorProfileName());
        assertEquals(greenColor, rc.getBackgroundColor());
    }

    @Test
    public void readingAloudStopsOnTheBooksLastPage() throws Exception {
        openLocalBook();
        ReadingController rc = controller();
        // the last page of the last chapter
        rc.textView.navigateTo(rc.getChapterCount() - 1, "-1:0:0");
        List<String> lastPage = VoicePlayManager.splitSentences(rc.getCurrentPageText());
        assertFalse(lastPage.isEmpty());

        rc.voiceManager.startFromCurrentPage();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (shadowOf(tts).getSpokenTextList().isEmpty()) {
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        waitMs(800);
        // each sentence of the last page once, then nothing more
        assertEquals(lastPage, shadowOf(tts).getSpokenTextList());
        assertFalse(rc.isPlaying());
    }

    @Test
    public void autoScrollTurnsPagesUntilTheLastPage() throws Exception {
        ActivityController<FBReader> reader = openLocalBook();
        ReadingController rc = controller();
        String first = rc.getCurrentPageText();
        openMainMenu(reader.get());
        tap(reader.get(), R.id.bdreader_menu_settings);
        tap(reader.get(), R.id.auto_scroll_btn_bg);
        assertTrue(AutoScrollManager.autoScrolling);
        // the line moves down (speed 4: 5 px every 30 ms); at the bottom the next page is shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNotEquals(first, rc.getCurrentPageText());
        assertTrue(AutoScrollManager.autoScrolling);

        // on the book's last page auto scroll ends by itself
        rc.textView.navigateTo(rc.getChapterCount() - 1, "-1:0:0");
        reader.get().getWidget().reset();
        String last = rc.getCurrentPageText();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitMs(200);
        assertFalse(AutoScrollManager.autoScrolling);
        assertEquals(last, rc.getCurrentPageText());
    }

    @Test
    public void brightnessFollowsTheBarUntilTheSystemLevelIsChosen() throws Exception {
        ActivityController<FBReader> reader = openLocalBook();
        ReadingController rc = controller();
        openMainMenu(reader.get());
        tap(reader.get(), R.id.bdreader_menu_settings);
        SeekBar bar = reader.get().findViewById(R.id.bdreader_brightness_seekbar);
        bar.setProgress(30);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30, true);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitMs(200);
        float own = reader.get().getWindow().getAttributes().screenBrightness;
        assertTrue("the window takes the bar's level: " + own, own > 0f && own < 0.6f);
        assertFalse(rc.isSysBrightness());

        tap(reader.get(), R.id.bdreader_brightness_follow_system);
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
                reader.get().getWindow().getAttributes().screenBrightness, 0f);
        assertTrue(rc.isSysBrightness());
    }
}
