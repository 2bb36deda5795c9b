package app.reader.jobs;

import static app.reader.jobs.ReaderJobSupport.openMainMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;

import app.reader.chapter.PlayState;
import app.reader.chapter.ReaderState;
import app.reader.guide.TtsConfig;
import app.reader.ui.ReadingController;
import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * The voice player, from the main screen by taps (book 4001 opened from the store): "listen" in the reader's
 * menu opens the player on the book read aloud; it shows the book and the chapter read, its play button pauses and
 * resumes the reading, its speed menu sets the rate the engine speaks at and its tone menu (the book's voices) the
 * voice picked, whose name it shows; its progress bar follows the sentences read and a drag of it moves the voice; its next
 * chapter button reads the next chapter; its timer pauses the voice when the time is up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoicePlayerJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void listenOpensThePlayerThatPausesAndSetsTheSpeed() throws Exception {
        OnlineBookSupport.FromStart start = new OnlineBookSupport.FromStart("星河旅人");
        AppDriver d = start.d;
        ReadingController rc = start.open();
        FBReader reader = start.reader();

        openMainMenu(reader);
        start.tap(R.id.bdreader_menu_listen);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull("a speech engine was made", tts);
        ShadowTextToSpeech speech = shadowOf(tts);
        // a sentence is done only when the test says so
        UtteranceProgressListener engineDone = OnlineBookSupport.holdSentences(tts);
        if (speech.getSpokenTextList().isEmpty()) {
            speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        assertTrue("the player opens: " + d.started, d.waitFor(() -> d.top() instanceof NovelVoicePlayerActivity, 5000));
        NovelVoicePlayerActivity player = (NovelVoicePlayerActivity) d.top();
        agreeMobileNetwork(d);

        // the book read aloud and the chapter the reader is in
        assertTrue(d.waitFor(() -> ReaderState.getInstance().state == PlayState.PLAYING, 3000));
        assertTrue(player.bookNameText.getText().toString().startsWith("《星河旅人》·"));
        assertEquals(rc.getModel().getChapterName(rc.getChapterIndex()), player.chapterNameText.getText().toString());
        assertFalse("no chapter before the first", player.previousButton.isClickable());
        assertTrue(player.nextButton.isClickable());
        assertTrue(VoicePlayManager.getInstance().isPlaying());

        // play button: pause, then go on
        d.tap("novel_voice_lav_play");
        d.waitMs(300);
        assertEquals(PlayState.PAUSE, ReaderState.getInstance().state);
        assertFalse(VoicePlayManager.getInstance().isPlaying());
        assertTrue(speech.isStopped());
        int spoken = speech.getSpokenTextList().size();
        d.waitMs(1100);
        d.tap("novel_voice_lav_play");
        d.waitMs(300);
        agreeMobileNetwork(d);
        assertEquals(PlayState.PLAYING, ReaderState.getInstance().state);
        assertTrue(VoicePlayManager.getInstance().isPlaying());
        assertEquals("the sentence is read again", spoken + 1, speech.getSpokenTextList().size());
        assertEquals(100, rateOf(tts));

        // speed menu: 1.5x, the next sentence is spoken at 150 %
        d.waitMs(1100);
        d.tap("novel_voice_rl_speed");
        d.tap("1.5x");
        assertEquals(7, TtsConfig.getSpeed());
        engineDone.onDone("s");
        d.waitMs(300);
        assertEquals(spoken + 2, speech.getSpokenTextList().size());
        assertEquals(150, rateOf(tts));

        // tone menu: the tones of the book's voice config (the backend's answer); the tone shown is the voice the
        // engine speaks with (its pitch); the standard female voice picked, the player shows its name and the next
        // sentence is spoken with its pitch
        assertEquals("情感男声", player.timbreText.getText().toString());
        assertEquals(80, paramOf(tts, TextToSpeech.Engine.KEY_PARAM_PITCH));
        d.waitMs(1100);
        d.tap("novel_voice_rl_timbre");
        for (String tone : new String[]{"情感男声", "情感女声", "标准男声", "标准女声"}) {
            assertTrue("the tone menu lists " + tone + ": " + d.dump(), d.shows(tone));
        }
        d.tap("标准女声");
        assertEquals(3, TtsConfig.getSpeaker());
        assertEquals("标准女声", player.timbreText.getText().toString());

        // progress bar: as long as the chapter (its letters / 5, shown as time), it moves on with each sentence
        int length = player.seekBar.getMax();
        assertTrue("the chapter's length: " + length, length > 0);
        assertEquals(String.format("%02d:%02d", length / 60, length % 60), player.totalTimeText.getText().toString());
        int before = player.seekBar.getProgress();
        engineDone.onDone("s");
        assertTrue("the bar moves: " + before, d.waitFor(() -> player.seekBar.getProgress() > before, 2000));
        assertEquals("the picked voice speaks", 110, paramOf(tts, TextToSpeech.Engine.KEY_PARAM_PITCH));

        // a drag of the bar to the middle: the reader turns to that page and the voice reads on there
        Object firstPage = rc.textView.getCurrentPage();
        drag(player, length / 2);
        assertTrue(d.waitFor(() -> rc.textView.getCurrentPage() != firstPage, 2000));
        assertTrue("read on the page dragged to: " + speech.getLastSpokenText(),
                rc.getCurrentPageText().contains(speech.getLastSpokenText()));
        assertTrue(VoicePlayManager.getInstance().isPlaying());

        // next chapter: the chapter after is read from its start; now there is one before it
        d.waitMs(1100);
        d.tap("novel_voice_sib_next");
        assertTrue(d.waitFor(() -> rc.getChapterIndex() == 1 && !rc.loadingFlag
                && ReaderState.getInstance().state == PlayState.PLAYING, 5000));
        assertEquals(rc.getModel().getChapterName(1), player.chapterNameText.getText().toString());
        assertTrue(speech.getLastSpokenText(), rc.getCurrentPageText().startsWith(speech.getLastSpokenText()));
        assertTrue(player.previousButton.isClickable());

        // timer, 15 minutes: the label counts down, then the voice pauses
        d.waitMs(1100);
        d.tap("novel_voice_sib_timer");
        d.tap("15分钟");
        assertEquals("15:00", player.timerText.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(15).plusSeconds(2));
        assertTrue(d.waitFor(() -> ReaderState.getInstance().state == PlayState.PAUSE, 2000));
        assertFalse(VoicePlayManager.getInstance().isPlaying());
        assertEquals("定时", player.timerText.getText().toString());
        // the shelf's book upload that ended meanwhile refreshed the shelf; its editor did not open over the player
        assertFalse(d.wasStarted("NovelShelfEditActivity"));
        assertTrue("no crash: " + d.crashes, d.crashes.isEmpty());
    }

    /** A drag of the player's progress bar let go at progress. */
    static void drag(NovelVoicePlayerActivity player, int progress) {
        android.widget.SeekBar bar = player.seekBar;
        android.widget.SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }

    /** The reminder about listening on mobile data, when it shows: "go on". */
    static void agreeMobileNetwork(AppDriver d) {
        Dialog remind = d.dialog();
        if (remind != null && remind.findViewById(R.id.tv_btn_1) != null) {
            d.tap("tv_btn_1");
        }
    }

    /** The speech rate the engine was last given (percent). */
    static int rateOf(TextToSpeech tts) throws Exception {
        return paramOf(tts, TextToSpeech.Engine.KEY_PARAM_RATE);
    }

    /** A parameter the engine was last given (percent), -1 when never given. */
    static int paramOf(TextToSpeech tts, String key) throws Exception {
        Field f = TextToSpeech.class.getDeclaredField("mParams");
        f.setAccessible(true);
        Bundle params = (Bundle) f.get(tts);
        return params.getInt(key, -1);
    }
}
