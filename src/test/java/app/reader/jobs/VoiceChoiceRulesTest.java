package app.reader.jobs;

import static app.reader.jobs.OnlineBookSupport.open;
import static app.reader.jobs.OnlineBookSupport.startReading;
import static app.reader.jobs.ReaderJobSupport.controller;
import static app.reader.jobs.ReaderJobSupport.waitFor;
import static app.reader.jobs.ReaderJobSupport.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;

import app.reader.guide.TtsConfig;
import app.reader.tts.controls.TtsToneMenuController;
import app.reader.ui.ReadingController;
import reader.playback.ReaderEventHub;
import stubs.server.TestServer;

/**
 * Rules of the voice player's speed and tone menus (job 5), on an online book read aloud: each speed choice is
 * the rate the next sentence is spoken at, a choice made again changes nothing; the tones are the voices of the
 * book's "bookfree" answer (asked for when the book opens), a tone picked is the voice (its pitch) the next sentence
 * is spoken with and the name the player shows, and before any pick the engine keeps its own voice. The menus are
 * asked for as the player asks (ReaderEventHub messages to the reader).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class VoiceChoiceRulesTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    private TextToSpeech tts;
    private UtteranceProgressListener engineDone;

    @Before
    public void readAloud() throws Exception {
        app.novel.NovelTestSupport.startSdk();
        open(startReading("4001", "星河旅人"));
        ReadingController rc = controller();
        rc.voiceManager.startFromCurrentPage();
        tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(tts);
        ShadowTextToSpeech speech = shadowOf(tts);
        // a sentence is done only when the test says so
        engineDone = OnlineBookSupport.holdSentences(tts);
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(rc.voiceManager.isPlaying());
    }

    @After
    public void stop() {
        if (VoicePlayManager.getInstance() != null) {
            VoicePlayManager.getInstance().release();
        }
    }

    @Test
    public void eachSpeedChoiceIsTheRateOfTheNextSentence() throws Exception {
        ReaderEventHub.getInstance().sendMessage("READER_MSG_SHOW_TTS_SPEED_MENU", null);
        waitMs(300);
        View menu = (View) speed.SpeedMenu.getInstance().menuView.getTag();
        String[] labels = {"0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x"};
        int[] rates = {50, 75, 100, 125, 150, 175, 200};
        for (int i = 0; i < labels.length; i++) {
            VoicePlayerJobTest.withText(menu, labels[i]).performClick();
            nextSentence();
            assertEquals(labels[i], i + 3, TtsConfig.getSpeed());
            assertEquals(labels[i], rates[i], param(TextToSpeech.Engine.KEY_PARAM_RATE));
        }
        // the choice shown already: nothing is stored again, the rate stays
        VoicePlayerJobTest.withText(menu, "2x").performClick();
        nextSentence();
        assertEquals(9, TtsConfig.getSpeed());
        assertEquals(200, param(TextToSpeech.Engine.KEY_PARAM_RATE));
    }

    @Test
    public void theTonesAreTheAnswersVoicesAndThePickedOneSpeaksAndIsShown() throws Exception {
        assertTrue("the book's bookfree answer",
                waitFor(() -> OnlineBookSupport.novelTypes(backend.server).contains("bookfree"), 15_000));
        waitMs(500);
        // before a pick: the engine's own voice, the first tone's name
        nextSentence();
        assertEquals(-1, param(TextToSpeech.Engine.KEY_PARAM_PITCH));

        ReaderEventHub.getInstance().sendMessage("READER_MSG_SHOW_TONE_MENU", "false");
        waitMs(300);
        View menu = (View) tone.ToneMenuManager.getInstance().menuView.getTag();
        assertNotNull("the tone menu shows", menu);
        assertEquals("情感男声", TtsToneMenuController.getInstance().getCurrentToneName());
        assertNotNull(VoicePlayerJobTest.withText(menu, "标准女声"));
        menu.findViewWithTag("rl_tone_high_female").performClick();
        nextSentence();
        assertEquals(1, TtsConfig.getSpeaker());
        assertEquals(120, param(TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals("情感女声", TtsToneMenuController.getInstance().getCurrentToneName());

        // a standard choice is the same voice of its column
        menu.findViewWithTag("rl_tone_normal_male_low").performClick();
        nextSentence();
        assertEquals(2, TtsConfig.getSpeaker());
        assertEquals(90, param(TextToSpeech.Engine.KEY_PARAM_PITCH));
    }

    private void nextSentence() {
        engineDone.onDone("s");
        waitMs(100);
    }

    /** A parameter the engine was last given (percent), -1 when never given. */
    private int param(String key) throws Exception {
        Field f = TextToSpeech.class.getDeclaredField("mParams");
        f.setAccessible(true);
        Bundle params = (Bundle) f.get(tts);
        return params.getInt(key, -1);
    }
}
