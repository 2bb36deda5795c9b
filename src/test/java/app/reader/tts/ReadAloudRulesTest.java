package app.reader.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.reader.ui.ReadingController;

/** Rules of reading aloud: how a page is cut into sentences, and the sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudRulesTest {

    @Test
    public void pageIsReadSentenceBySentence() {
        List<String> sentences = VoicePlayManager.splitSentences("他走了。天黑了！你在哪？“快回来。”她喊道\n第二段");
        assertEquals(Arrays.asList("他走了。", "天黑了！", "你在哪？", "“快回来。”", "她喊道", "第二段"), sentences);
        assertTrue(VoicePlayManager.splitSentences("").isEmpty());
        assertTrue(VoicePlayManager.splitSentences(null).isEmpty());
    }

    @Test
    public void sentencesFollowOneAnotherAndStopAtTheEnd() {
        VoicePlayManager voice = new VoicePlayManager(RuntimeEnvironment.getApplication());
        voice.speak("一。二。");
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        if (engine.getLastSpokenText() == null) {
            engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        assertEquals("一。", engine.getLastSpokenText());
        engine.getUtteranceProgressListener().onDone("s0");
        assertEquals("二。", engine.getLastSpokenText());
        assertTrue(voice.isPlaying());
        // without page turning the reading stops after the last sentence
        voice.setTurnPages(false);
        engine.getUtteranceProgressListener().onDone("s1");
        assertFalse(voice.isPlaying());
    }

    @Test
    public void sleepTimerStopsReadingWhenItRunsOut() {
        ReadingController controller = ReadingController.obtain(RuntimeEnvironment.getApplication());
        VoicePlayManager voice = controller.voiceManager;
        voice.speak("很长的一句话。又一句。");
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        if (engine.getLastSpokenText() == null) {
            engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        assertTrue(controller.isPlaying());
        // Robolectric's engine finishes an utterance as soon as the main looper runs; without a
        // progress listener the first sentence stays "being spoken" while the clock moves on.
        ShadowTextToSpeech.getLastTextToSpeechInstance().setOnUtteranceProgressListener(null);

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SpeechControlMenuView menu = new SpeechControlMenuView(screen);
        menu.startCountDown("15:00", 15 * 60 * 1000, true);
        assertTrue(menu.isTiming());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(controller.isPlaying());
        assertEquals("05:00", menu.getTimerLabel());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(2));
        assertFalse(controller.isPlaying());
        assertFalse(menu.isTiming());
        assertTrue(engine.isStopped());
    }
}
