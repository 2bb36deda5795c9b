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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.junit.Rule;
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
 * Job 5, the voice player, from the app's start (book 4001 put on the shelf from the store page and tapped on the
 * shelf): "listen" in the reader's menu opens the player on the book read aloud; it shows the chapter read, its play
 * button pauses and resumes the reading, its speed menu sets the rate the engine speaks at and its tone menu the
 * voice picked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoicePlayerJobTest {

    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void listenOpensThePlayerThatPausesAndSetsTheSpeed() throws Exception {
        OnlineBookSupport.FromStart start = new OnlineBookSupport.FromStart(4001, "星河旅人");
        AppDriver d = start.d;
        ReadingController rc = start.openFromShelf(4001);
        FBReader reader = start.reader();

        openMainMenu(reader);
        reader.findViewById(R.id.bdreader_menu_listen).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull("a speech engine was made", tts);
        ShadowTextToSpeech speech = shadowOf(tts);
        // a sentence is done only when the test says so
        UtteranceProgressListener engineDone = speech.getUtteranceProgressListener();
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
            }

            @Override
            public void onDone(String id) {
            }

            @Override
            public void onError(String id) {
                engineDone.onError(id);
            }
        });
        if (speech.getSpokenTextList().isEmpty()) {
            speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        assertTrue("the player opens: " + d.started, d.waitFor(() -> d.top() instanceof NovelVoicePlayerActivity, 5000));
        NovelVoicePlayerActivity player = (NovelVoicePlayerActivity) d.top();
        agreeMobileNetwork(d);

        // the book read aloud and the chapter the reader is in
        assertTrue(d.waitFor(() -> ReaderState.getInstance().state == PlayState.PLAYING, 3000));
        assertTrue("the book line: " + player.bookNameText.getText(), player.bookNameText.getText().toString().contains("星河旅人"));
        assertEquals(rc.getModel().getChapterName(rc.getChapterIndex()), player.chapterNameText.getText().toString());
        assertTrue(VoicePlayManager.getInstance().isPlaying());

        // play button: pause, then go on
        player.playButton.performClick();
        d.waitMs(300);
        assertEquals(PlayState.PAUSE, ReaderState.getInstance().state);
        assertFalse(VoicePlayManager.getInstance().isPlaying());
        assertTrue(speech.isStopped());
        int spoken = speech.getSpokenTextList().size();
        d.waitMs(1100);
        player.playButton.performClick();
        d.waitMs(300);
        agreeMobileNetwork(d);
        assertEquals(PlayState.PLAYING, ReaderState.getInstance().state);
        assertTrue(VoicePlayManager.getInstance().isPlaying());
        assertEquals("the sentence is read again", spoken + 1, speech.getSpokenTextList().size());
        assertEquals(100, rateOf(tts));

        // speed menu: 1.5x, the next sentence is spoken at 150 %
        d.waitMs(1100);
        player.speedLayout.performClick();
        d.waitMs(300);
        View menu = speed.SpeedMenu.getInstance().menuView;
        assertNotNull("the speed menu shows", menu);
        View label = withText((View) menu.getTag(), "1.5x");
        assertNotNull("the 1.5x choice", label);
        label.performClick();
        d.waitMs(300);
        assertEquals(7, TtsConfig.getSpeed());
        engineDone.onDone("s");
        d.waitMs(300);
        assertEquals(spoken + 2, speech.getSpokenTextList().size());
        assertEquals(150, rateOf(tts));

        // tone menu: the standard female voice is the one picked (the engine speaks with the tone list's voice of
        // that slot: VoiceChoiceRulesTest)
        d.waitMs(1100);
        player.timbreLayout.performClick();
        d.waitMs(300);
        View tones = tone.ToneMenuManager.getInstance().menuView;
        assertNotNull("the tone menu shows", tones);
        ((View) tones.getTag()).findViewWithTag("rl_tone_normal_female").performClick();
        d.waitMs(300);
        assertEquals(3, TtsConfig.getSpeaker());
        assertTrue("no crash: " + d.crashes, d.crashes.isEmpty());
    }

    /** The reminder about listening on mobile data, when it shows: "go on". */
    static void agreeMobileNetwork(AppDriver d) {
        Dialog remind = d.dialog();
        if (remind != null && remind.findViewById(R.id.tv_btn_1) != null) {
            remind.findViewById(R.id.tv_btn_1).performClick();
            d.waitMs(300);
        }
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The speech rate the engine was last given (percent). */
    static int rateOf(TextToSpeech tts) throws Exception {
        Field f = TextToSpeech.class.getDeclaredField("mParams");
        f.setAccessible(true);
        Bundle params = (Bundle) f.get(tts);
        return params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE, -1);
    }
}
