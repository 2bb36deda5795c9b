package app.reader.jobs;

import static app.reader.jobs.ReaderJobSupport.controller;
import static app.reader.jobs.ReaderJobSupport.openReader;
import static app.reader.jobs.ReaderJobSupport.readerIntent;
import static app.reader.jobs.ReaderJobSupport.waitFor;
import static app.reader.jobs.ReaderJobSupport.waitMs;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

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

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.reader.page.AutoScrollManager;
import app.reader.ui.ReadingController;
import app.tasks.ControlTracker;

/**
 * The rules the reading rests on, on a local TXT book of three chapters: a paragraph is cut into words (one CJK
 * character, or a run of Latin letters and digits) and blanks; a chapter's pages hold its whole text once and in
 * order; a larger font needs more pages; paging stops at the first and the last page of the book (the store's
 * books end in chapters that must be bought: a local book is read to its end here). Reopening at the place left and
 * bookmarks are the job tests' (ReadOnlineBookJobTest, BookmarkJobTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class ReaderRulesTest {

    /** The novel SDK started as the host starts it (NovelSDKConfig.attachBaseContext). */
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

    /** The local book open, its first page shown (the load is over: nothing moves the page after this). */
    private static ActivityController<FBReader> openBook() throws Exception {
        ActivityController<FBReader> reader = openReader(readerIntent(ReaderJobSupport.writeBook()));
        waitFor(() -> reader.get().getMenuManager().menuEnabled, 10_000);
        return reader;
    }

    private static String joinedPages(ReadingController rc, int chapter) {
        StringBuilder sb = new StringBuilder();
        for (ControlTracker page : rc.textView.getChapterPages(chapter)) {
            sb.append(rc.textView.getPageText(page));
        }
        return sb.toString().replaceAll("[\\s\\u3000]", "");
    }

    @Test
    public void paragraphsAreCutIntoWordsAndBlanks() {
        org.geometerplus.zlibrary.text.model.ZLTextModel model = new org.geometerplus.zlibrary.text.model.ZLTextModel() {
            @Override
            public int getParagraphsNumber() {
                return 1;
            }

            @Override
            public int getTextLength(int index) {
                return 0;
            }

            @Override
            public int getCurrentChapterIndex(int index) {
                return 0;
            }

            @Override
            public app.book.text.BookDirectory getBookDirectory() {
                return null;
            }

            @Override
            public String getParagraphText(int index) {
                return "他读了Harry Potter  第3卷。";
            }
        };
        app.tasks.Paragraph p = app.tasks.Paragraph.ofModel(model, 0);
        java.util.List<String> words = new java.util.ArrayList<>();
        for (int i = 0; i < p.items.size(); i++) {
            words.add(p.textAt(i));
        }
        assertEquals(java.util.Arrays.asList("他", "读", "了", "Harry", " ", "Potter", " ", "第", "3", "卷", "。"), words);
        // a cursor walks them in order and ends at the paragraph's end
        app.tasks.AdStrategy cursor = new app.tasks.AdStrategy(p, 0, 0);
        StringBuilder read = new StringBuilder();
        while (cursor.hasElement()) {
            read.append(cursor.current().toString());
            cursor.advance();
        }
        assertEquals("他读了Harry Potter 第3卷。", read.toString());
        assertTrue(cursor.isAtEnd());
    }

    @Test
    public void pagesHoldTheChapterOnceAndInOrder() throws Exception {
        File book = ReaderJobSupport.writeBook();
        ActivityController<FBReader> reader = openReader(readerIntent(book));
        ReadingController rc = controller();
        List<ControlTracker> pages = rc.textView.getChapterPages(0);
        assertTrue("several pages: " + pages.size(), pages.size() > 1);
        String joined = joinedPages(rc, 0);
        // the chapter as written: 30 paragraphs (after its title, when the title is shown as text)
        StringBuilder expected = new StringBuilder();
        for (int p = 0; p < 30; p++) {
            expected.append("他沿着河走了很久，看见远处的山。风吹过树林，鸟在枝头叫着。天色渐渐暗下来，他找了一块石头坐下休息。");
        }
        assertEquals(expected.toString(), joined.replace("第一章出发", ""));

        // larger text: more pages, the same text
        int before = pages.size();
        rc.setFontSize(rc.prefs.getInt("fontSize", 18) + 8);
        assertTrue(rc.textView.getChapterPages(0).size() > before);
        assertEquals(expected.toString(), joinedPages(rc, 0).replace("第一章出发", ""));
        reader.pause().stop().destroy();
    }

    @Test
    public void pagingStopsAtTheBooksFirstAndLastPage() throws Exception {
        File book = ReaderJobSupport.writeBook();
        ActivityController<FBReader> reader = openReader(readerIntent(book));
        ReadingController rc = controller();
        assertEquals(0, rc.getChapterIndex());
        assertFalse("nothing before the first page", rc.turnPage(false));
        assertEquals(0, rc.getChapterIndex());

        int guard = 0;
        while (rc.turnPage(true) && guard++ < 500) {
            waitFor(() -> !rc.loadingFlag, 5_000);
        }
        assertEquals("at the last chapter", rc.getChapterCount() - 1, rc.getChapterIndex());
        assertFalse("nothing after the last page", rc.hasNextPage());
        String last = rc.getCurrentPageText();
        assertFalse(rc.turnPage(true));
        assertEquals(last, rc.getCurrentPageText());
        reader.pause().stop().destroy();
    }

    @Test
    public void readingAloudStopsOnTheBooksLastPage() throws Exception {
        openBook();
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
    public void autoScrollEndsOnTheBooksLastPage() throws Exception {
        ActivityController<FBReader> reader = openBook();
        ReadingController rc = controller();
        ReaderJobSupport.pressMenu(reader.get());
        ReaderJobSupport.tap(reader.get(), R.id.bdreader_menu_settings);
        ReaderJobSupport.tap(reader.get(), R.id.auto_scroll_btn_bg);
        assertTrue(AutoScrollManager.autoScrolling);
        rc.textView.navigateTo(rc.getChapterCount() - 1, "-1:0:0");
        reader.get().getWidget().reset();
        String last = rc.getCurrentPageText();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitMs(200);
        assertFalse(AutoScrollManager.autoScrolling);
        assertEquals(last, rc.getCurrentPageText());
    }

    @Test
    public void theLiteCatalogScrollsTheSelectedChapterToTheMiddle() {
        com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView menu =
                new com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView(
                        org.robolectric.RuntimeEnvironment.getApplication());
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 1; i <= 100; i++) {
            titles.add("第" + i + "章");
        }
        menu.setItems(titles, 60);
        android.widget.ListView list = menu.listView;
        layOut(list);
        int visible = list.getChildCount();
        assertTrue("several rows: " + visible, visible > 2);
        new app.reader.litereader.callback.menu.ScrollToSelectionRunnable(menu).run();
        layOut(list);
        assertEquals(60 - visible / 2, list.getFirstVisiblePosition());
    }

    private static void layOut(android.view.View view) {
        int exactly = android.view.View.MeasureSpec.EXACTLY;
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, exactly),
                android.view.View.MeasureSpec.makeMeasureSpec(800, exactly));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void aSmallDragLeavesAutoScrollAtItsPace() {
        AutoScrollManager.autoScrolling = true;
        AutoScrollManager.applyScrollDelta(500, 510);
        assertEquals(0, AutoScrollManager.pendingScrollDelta);
    }
}
