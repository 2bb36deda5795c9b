/*
 * Handles the timer option of the speech menu unless the view is ignoring clicks. In order, it
 * fires a timer event, stores option index 3 in the shared TTS config, starts a countdown, shows
 * the time left, refreshes and hides the options, and reports the choice.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.example.novelaarmerge.R;

import app.encoding.util.Utils;
import app.reader.callback.ReaderEvents;
import app.reader.guide.TtsConfig;

public class Timer60ClickListener implements View.OnClickListener {
    public final SpeechControlMenuView menuView;

    @Override
    public void onClick(View paramView) {
        if (SpeechControlMenuView.ignoresClicks(menuView))
            return;
        String minutesStr = menuView.getResources().getString(R.string.bdreader_count_down_time60);

        SpeechControlMenuView.fireEvent(menuView, ReaderEvents.EVENT_TTS_TIMER_OPTION, minutesStr);
        TtsConfig.cachedIndex = 3;
        SpeechControlMenuView.markTimerOption(menuView);
        String timeText = Utils.concat(minutesStr, ":00");
        // The minutes come from a string resource, so that string must parse as an integer. If it
        // holds 60, the display text is "60:00" and the countdown length is 1000 * (60 * 60) =
        // 3,600,000 ms.
        menuView.startTimer(timeText, 1000 * (60 * Integer.parseInt(minutesStr)), true);
        SpeechControlMenuView.setTimeLeftVisible(menuView, true);
        SpeechControlMenuView.refreshTimerOptions(menuView);

        SpeechControlMenuView.hideTimerOptions(menuView);
        SpeechControlMenuView.reportTimerOption(menuView, "timing60_tts");
    }

    public Timer60ClickListener(SpeechControlMenuView menuView) {
        this.menuView = menuView;
    }
}
