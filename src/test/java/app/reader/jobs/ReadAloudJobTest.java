package app.reader.jobs;

import static app.reader.jobs.ReaderJobSupport.openMainMenu;
import static app.reader.jobs.ReaderJobSupport.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.TestServer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.reader.ui.ReadingController;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

/**
 * From the main screen by taps (the book opened from the store): "listen" in the reader's menu reads the page
 * aloud through TextToSpeech, sentence by sentence, and goes on with the next page (the voice player over it); back
 * on the page, the 15-minute sleep timer of the speech menu stops it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadAloudJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void listenReadsThePageAndTheSleepTimerStopsIt() throws Exception {
        OnlineBookSupport.FromStart app = new OnlineBookSupport.FromStart("星河旅人");
        ReadingController rc = app.open();
        FBReader reader = app.reader();
        List<String> sentences = VoicePlayManager.splitSentences(rc.getCurrentPageText());
        assertTrue(sentences.size() > 2);

        // menu -> listen: the engine is made and handed the page's first sentence
        openMainMenu(reader);
        app.tap(R.id.bdreader_menu_listen);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull("a speech engine was made", tts);
        ShadowTextToSpeech speech = shadowOf(tts);
        // Robolectric's engine finishes each sentence at once: let it finish the page and one sentence more,
        // then the sentence being read takes as long as the test wants
        UtteranceProgressListener engineDone = speech.getUtteranceProgressListener();
        AtomicInteger finished = new AtomicInteger(sentences.size() + 1);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
            }

            @Override
            public void onDone(String id) {
                if (finished.getAndDecrement() > 0) {
                    engineDone.onDone(id);
                }
            }

            @Override
            public void onError(String id) {
                engineDone.onError(id);
            }
        });
        if (speech.getSpokenTextList().isEmpty()) {
            speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        waitMs(600);

        // the page is read sentence after sentence, then the reader turns the page and reads on
        List<String> spoken = speech.getSpokenTextList();
        assertEquals(sentences, spoken.subList(0, sentences.size()));
        List<String> nextPage = VoicePlayManager.splitSentences(rc.getCurrentPageText());
        assertEquals("the next page is read", nextPage.subList(0, 2), spoken.subList(sentences.size(), sentences.size() + 2));
        assertTrue(rc.isPlaying());

        // back from the voice player to the page: while listening the menu is the speech menu; sleep in 15 minutes
        assertTrue(app.d.waitFor(() -> app.d.top() instanceof NovelVoicePlayerActivity, 5000));
        VoicePlayerJobTest.agreeMobileNetwork(app.d);
        app.d.back();
        assertTrue("still reading in the book", app.d.top() == reader && rc.isPlaying());
        openMainMenu(reader);
        app.tap(R.id.bdreader_tts_timer);
        app.tap(R.id.bdreader_tts_timer_15);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue("still reading after 14 minutes", rc.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(2));
        waitMs(200);
        assertFalse("stopped after 15 minutes", rc.isPlaying());
        assertTrue(speech.isStopped());
        assertTrue("no crash: " + app.d.crashes, app.d.crashes.isEmpty());
    }
}
