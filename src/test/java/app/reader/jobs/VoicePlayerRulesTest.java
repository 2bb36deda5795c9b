package app.reader.jobs;

import static app.reader.jobs.ReaderJobSupport.openMainMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogChapterAdapter;
import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogView;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.novel.menu.popup.MenuPopupWindow;
import app.reader.chapter.PlayState;
import app.reader.chapter.ReaderState;
import app.reader.ui.ReadingController;
import app.tasks.ControlTracker;
import catalog.CatalogMenuManager;
import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * The voice player's rules (book 4001, 12 chapters, from the app's start): at the last chapter its next chapter
 * button is greyed out and does nothing, a chapter inside the book has both; a position of its progress bar is the
 * letter position * 5 of the chapter read: a drag reads on from the sentence holding that letter, on its page, and
 * past the end from the last sentence; "listen to the end of the chapter" stops the voice there, and play goes on
 * with the next chapter. Offline a neighbour chapter is gone to only when its text is at hand; the player's catalog
 * lists the chapters and reads the one picked; a tap on the player's text goes back to the reader reading aloud.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoicePlayerRulesTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void chapterButtonsAtTheEndsAndBarPositionsAsLetters() throws Exception {
        OnlineBookSupport.FromStart start = new OnlineBookSupport.FromStart("星河旅人");
        AppDriver d = start.d;
        ReadingController rc = start.open();
        FBReader reader = start.reader();
        // the reader has bought the book (its chapters past the free ones are read in full); the table of
        // contents' last chapter, then "listen"
        boughtWhole("4001");
        openMainMenu(reader);
        start.tap(R.id.bdreader_menu_catalog);
        String last = OnlineBookSupport.title(backend.server, "4001", 11);
        for (int i = 0; i < 4 && !d.shows(last); i++) {
            d.scroll("bdreader_chapter_menu_catalog");   // the catalog drawn up to its end
        }
        d.tap(last);
        assertTrue(d.waitFor(() -> rc.getChapterIndex() == 11 && !rc.loadingFlag
                && !rc.getCurrentPageText().isEmpty(), 5000));
        openMainMenu(reader);
        start.tap(R.id.bdreader_menu_listen);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ShadowTextToSpeech speech = shadowOf(tts);
        // a sentence is done only when the test says so
        UtteranceProgressListener engineDone = OnlineBookSupport.holdSentences(tts);
        if (speech.getSpokenTextList().isEmpty()) {
            speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        assertTrue(d.waitFor(() -> d.top() instanceof NovelVoicePlayerActivity, 5000));
        NovelVoicePlayerActivity player = (NovelVoicePlayerActivity) d.top();
        VoicePlayerJobTest.agreeMobileNetwork(d);
        assertTrue(d.waitFor(() -> ReaderState.getInstance().state == PlayState.PLAYING, 3000));

        // the last chapter: no next one
        assertEquals(rc.getModel().getChapterName(11), player.chapterNameText.getText().toString());
        assertFalse(player.nextButton.isClickable());
        assertTrue(player.previousButton.isClickable());

        // previous: chapter 11 of 12 is read; both ways are open again
        d.waitMs(1100);
        d.tap("novel_voice_sib_previous");
        assertTrue(d.waitFor(() -> rc.getChapterIndex() == 10 && !rc.loadingFlag
                && ReaderState.getInstance().state == PlayState.PLAYING, 5000));
        assertTrue(player.nextButton.isClickable());
        assertTrue(player.previousButton.isClickable());

        // the chapter's sentences, page by page, as they are read
        List<ControlTracker> pages = rc.textView.getChapterPages(10);
        assertTrue("pages: " + pages.size(), pages.size() > 2);
        List<String> sentences = new ArrayList<>();
        List<Integer> sentencePage = new ArrayList<>();
        List<Integer> sentenceStart = new ArrayList<>();
        int letters = 0;
        for (int p = 0; p < pages.size(); p++) {
            for (String sentence : VoicePlayManager.splitSentences(rc.textView.getPageText(pages.get(p)))) {
                sentences.add(sentence);
                sentencePage.add(p);
                sentenceStart.add(letters);
                letters += sentence.length();
            }
        }
        assertEquals("the bar is the chapter's letters / 5", letters / 5, player.seekBar.getMax());

        // a position inside a sentence of the second page: that page, that sentence, the bar at its start
        int target = -1;
        for (int i = 0; i < sentences.size() && target < 0; i++) {
            if (sentencePage.get(i) == 1 && sentences.get(i).length() > 10 && sentenceStart.get(i) % 5 != 0) {
                target = i;
            }
        }
        assertTrue("a long sentence on the second page", target >= 0);
        int position = sentenceStart.get(target) / 5 + 1;
        VoicePlayerJobTest.drag(player, position);
        assertTrue(d.waitFor(() -> rc.textView.getCurrentPage() == pages.get(1), 2000));
        assertEquals(sentences.get(target), speech.getLastSpokenText());
        int sentenceAt = sentenceStart.get(target) / 5;
        assertTrue(d.waitFor(() -> player.seekBar.getProgress() == sentenceAt, 2000));

        // past the end: the last page's last sentence
        VoicePlayerJobTest.drag(player, player.seekBar.getMax() + 5);
        assertTrue(d.waitFor(() -> rc.textView.getCurrentPage() == pages.get(pages.size() - 1), 2000));
        assertEquals(sentences.get(sentences.size() - 1), speech.getLastSpokenText());

        // "listen to the end of the chapter": the voice stops when it is read
        d.waitMs(1100);
        d.tap("novel_voice_sib_timer");
        d.tap("听完本章");
        d.waitMs(300);
        int spoken = speech.getSpokenTextList().size();
        engineDone.onDone("s");
        assertTrue(d.waitFor(() -> ReaderState.getInstance().state == PlayState.STOP_WITH_CHAPTER_END, 2000));
        assertFalse(VoicePlayManager.getInstance().isPlaying());
        assertEquals(spoken, speech.getSpokenTextList().size());
        assertEquals(10, rc.getChapterIndex());
        assertEquals("定时", player.timerText.getText().toString());

        // play: the next chapter, the book's last, from its start
        d.waitMs(1100);
        d.tap("novel_voice_lav_play");
        assertTrue(d.waitFor(() -> rc.getChapterIndex() == 11 && !rc.loadingFlag
                && ReaderState.getInstance().state == PlayState.PLAYING, 5000));
        assertTrue(VoicePlayManager.getInstance().isPlaying());
        assertTrue(speech.getLastSpokenText(), rc.getCurrentPageText().startsWith(speech.getLastSpokenText()));
        assertFalse(player.nextButton.isClickable());

        // offline: the chapter before, already read (its text at hand), is gone to; the one before that, never
        // fetched, is not: the voice pauses with the network notice
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        d.waitMs(1100);
        d.tap("novel_voice_sib_previous");
        assertTrue(d.waitFor(() -> rc.getChapterIndex() == 10 && !rc.loadingFlag
                && rc.getCurrentPageText().startsWith(speech.getLastSpokenText()), 5000));
        d.waitMs(1100);
        d.tap("novel_voice_sib_previous");
        assertTrue(d.waitFor(() -> ReaderState.getInstance().state == PlayState.PAUSE, 2000));
        assertEquals(10, rc.getChapterIndex());
        assertEquals("网络已断开，请检查网络设置", ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(online);

        // the player's catalog lists the book's chapters; one picked there is read from its start
        d.waitMs(1100);
        d.tap("novel_voice_rl_catalog");
        CatalogView list = MenuPopupWindow.getCurrentMenuView(CatalogMenuManager.getInstance().menuView.popup)
                .findViewById(R.id.catalog_container);
        CatalogChapterAdapter rows = CatalogView.getAdapter(list);
        assertTrue(d.waitFor(() -> rows.getCount() == 12, 2000));
        d.tap(rc.getModel().getChapterName(3));
        assertTrue(d.waitFor(() -> rc.getChapterIndex() == 3 && !rc.loadingFlag
                && ReaderState.getInstance().state == PlayState.PLAYING, 5000));
        assertTrue(speech.getLastSpokenText(), rc.getCurrentPageText().startsWith(speech.getLastSpokenText()));
        assertEquals(rc.getModel().getChapterName(3), player.chapterNameText.getText().toString());

        // a tap on the text goes back to the reader reading this book aloud: the same reader on the page read,
        // the voice going on (nothing is opened again)
        Object page = rc.textView.getCurrentPage();
        int spokenThen = speech.getSpokenTextList().size();
        long readers = d.started.stream().filter(FBReader.class.getName()::equals).count();
        d.waitMs(1100);
        d.tap("novel_voice_tv_text_content");
        assertTrue(d.waitFor(player::isFinishing, 5000));
        d.waitMs(1000);
        assertEquals(readers, d.started.stream().filter(FBReader.class.getName()::equals).count());
        assertSame(page, rc.textView.getCurrentPage());
        assertTrue(VoicePlayManager.getInstance().isPlaying());
        assertEquals(spokenThen, speech.getSpokenTextList().size());
        assertTrue("no crash: " + d.crashes, d.crashes.isEmpty());
    }

    /** The backend keeps gid bought whole by the reader the app is (as its catalog request names it). */
    void boughtWhole(String gid) throws Exception {
        stubs.server.Call catalog = null;
        for (stubs.server.Call c : backend.server.calls("/searchbox")) {
            if ("chapter".equals(c.str("type"))) {
                catalog = c;
            }
        }
        java.lang.reflect.Method reader = stubs.server.NovelPayAndCommentRoutes.class.getDeclaredMethod("reader",
                stubs.server.Call.class, java.util.Map.class);
        reader.setAccessible(true);
        Object data = catalog.get("data");
        java.util.Map<?, ?> fields = data instanceof String
                ? stubs.server.StubServer.GSON.fromJson((String) data, java.util.Map.class) : new java.util.HashMap<>();
        backend.server.state("novel3", stubs.server.NovelPayAndCommentState.class)
                .markBought((String) reader.invoke(null, catalog, fields), gid, "all", 1);
    }
}
