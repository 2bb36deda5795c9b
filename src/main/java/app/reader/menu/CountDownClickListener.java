/*
 * Click handler for the speech timer option labelled by bdreader_count_down_chapter_finish. It
 * fires EVENT_TTS_TIMER_OPTION, records the choice in TtsConfig.cachedIndex and starts the view's
 * timer with a zero duration. It then shows the time-left display, refreshes and hides the option
 * list, and reports "timingchapter_tts".
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.example.novelaarmerge.R;

import app.reader.guide.TtsConfig;
import app.reader.callback.ReaderEvents;

public class CountDownClickListener implements View.OnClickListener {
    public final SpeechControlMenuView view;

    public CountDownClickListener(SpeechControlMenuView view2) {
        this.view = view2;
    }

    @Override
    public void onClick(View v) {
        // Returns before anything changes while ignoresClicks reports true.
        if (SpeechControlMenuView.ignoresClicks(view)) {
            return;
        }
        // This one localized string is both sent with EVENT_TTS_TIMER_OPTION and passed to
        // startTimer with 0L.
        String text = view.getResources().getString(R.string.bdreader_count_down_chapter_finish);
        SpeechControlMenuView.fireEvent(view, ReaderEvents.EVENT_TTS_TIMER_OPTION, new String[]{text});
        // Index 5 goes into a static field, so the choice outlives this view instance.
        TtsConfig.cachedIndex = 5;
        SpeechControlMenuView.markTimerOption(view);
        view.startTimer(text, 0L, false);
        SpeechControlMenuView.setTimeLeftVisible(view, true);
        SpeechControlMenuView.refreshTimerOptions(view);
        SpeechControlMenuView.hideTimerOptions(view);
        SpeechControlMenuView.reportTimerOption(view, "timingchapter_tts");
    }
}
