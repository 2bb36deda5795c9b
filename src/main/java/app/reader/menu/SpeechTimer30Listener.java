/*
 * Starts the text-to-speech countdown timer from the thirty-minute option, unless the speech menu
 * is locked. It then refreshes the timer views, hides the panel and reports the click.
 */
package app.reader.menu;

import android.view.View;

import app.encoding.util.Utils;
import app.reader.callback.ReaderEvents;
import app.reader.guide.TtsConfig;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.example.novelaarmerge.R;

public class SpeechTimer30Listener implements View.OnClickListener {
    public final SpeechControlMenuView speechView;

    public SpeechTimer30Listener(SpeechControlMenuView speechView) {
        this.speechView = speechView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (SpeechControlMenuView.isLocked(speechView)) {
            return;
        }
        // This string resource supplies the event argument, the countdown label and the duration.
        // It must parse as a whole number of minutes, or Integer.parseInt throws
        // NumberFormatException.
        String timerText = speechView.getResources().getString(R.string.bdreader_count_down_time30);
        SpeechControlMenuView.sendEvent(speechView, ReaderEvents.EVENT_TTS_TIMER_OPTION, new String[]{timerText});
        // Cached index 2 marks this option as the selected timer before updateTimerSelection runs.
        TtsConfig.cachedIndex = 2;
        SpeechControlMenuView.updateTimerSelection(speechView);
        // The label is the text with ":00" as its suffix, and the duration is minutes times 60000.
        // For example, a value of 30 gives 30 * 60 * 1000 = 1,800,000 ms.
        speechView.startCountDown(Utils.appendSuffix(timerText, ":00"), Integer.parseInt(timerText) * 60 * 1000, true);
        // The active flag is set before updateTimerViews runs; then the panel is hidden and the
        // click reported.
        SpeechControlMenuView.setTimerActive(speechView, true);
        SpeechControlMenuView.updateTimerViews(speechView);
        SpeechControlMenuView.hidePanel(speechView);
        SpeechControlMenuView.reportTimerClick(speechView, "timing30_tts");
    }
}
