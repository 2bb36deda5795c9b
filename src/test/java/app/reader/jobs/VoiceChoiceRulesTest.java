package app.reader.jobs;

import static app.reader.jobs.ReaderJobSupport.openMainMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.example.novelaarmerge.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.reader.guide.TtsConfig;
import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * Rules of the voice player's speed and tone menus, the book opened from the main screen by taps and read
 * aloud ("listen"): each speed choice is the rate the next sentence is spoken at, a choice made again changes
 * nothing; the tones are the voices of the book's "bookfree" answer (asked for when the book opens), a tone picked
 * is the voice (its pitch) the next sentence is spoken with and the name the player shows, and a tone of the
 * standard (offline) row is the voice of its column.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceChoiceRulesTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void speedAndToneChoicesAreTheVoiceOfTheNextSentence() throws Exception {
        OnlineBookSupport.FromStart start = new OnlineBookSupport.FromStart("星河旅人");
        AppDriver d = start.d;
        start.open();
        assertTrue("the book's bookfree answer",
                d.waitFor(() -> OnlineBookSupport.novelTypes(backend.server).contains("bookfree"), 15_000));
        openMainMenu(start.reader());
        start.tap(R.id.bdreader_menu_listen);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull("a speech engine was made", tts);
        UtteranceProgressListener engineDone = OnlineBookSupport.holdSentences(tts);
        if (shadowOf(tts).getSpokenTextList().isEmpty()) {
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        assertTrue("the player opens: " + d.started, d.waitFor(() -> d.top() instanceof NovelVoicePlayerActivity, 5000));
        NovelVoicePlayerActivity player = (NovelVoicePlayerActivity) d.top();
        VoicePlayerJobTest.agreeMobileNetwork(d);

        // speed menu: each choice, then the one shown again (nothing is stored again, the rate stays)
        String[] labels = {"0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x", "2x"};
        int[] rates = {50, 75, 100, 125, 150, 175, 200, 200};
        for (int i = 0; i < labels.length; i++) {
            choose(d, "novel_voice_rl_speed", labels[i]);
            nextSentence(d, engineDone);
            assertEquals(labels[i], Math.min(i, 6) + 3, TtsConfig.getSpeed());
            assertEquals(labels[i], rates[i], VoicePlayerJobTest.paramOf(tts, TextToSpeech.Engine.KEY_PARAM_RATE));
        }

        // tone menu: the answer's first voice is the one shown and spoken; the emotional female voice picked
        assertEquals("情感男声", player.timbreText.getText().toString());
        assertEquals(80, VoicePlayerJobTest.paramOf(tts, TextToSpeech.Engine.KEY_PARAM_PITCH));
        choose(d, "novel_voice_rl_timbre", "情感女声");
        nextSentence(d, engineDone);
        assertEquals(1, TtsConfig.getSpeaker());
        assertEquals(120, VoicePlayerJobTest.paramOf(tts, TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals("情感女声", player.timbreText.getText().toString());

        // the standard row's male voice: the voice of its column
        choose(d, "novel_voice_rl_timbre", "标准男声#2");
        nextSentence(d, engineDone);
        assertEquals(2, TtsConfig.getSpeaker());
        assertEquals(90, VoicePlayerJobTest.paramOf(tts, TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertTrue("no crash: " + d.crashes, d.crashes.isEmpty());
    }

    /** The player's menu button (its taps are taken a second apart), then the menu's choice. */
    private static void choose(AppDriver d, String menu, String choice) {
        d.waitMs(1100);
        d.tap(menu);
        d.tap(choice);
    }

    private static void nextSentence(AppDriver d, UtteranceProgressListener engineDone) {
        engineDone.onDone("s");
        d.waitMs(150);
    }
}
