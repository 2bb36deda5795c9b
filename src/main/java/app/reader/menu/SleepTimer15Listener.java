/*
 * Starts a speech sleep-timer countdown from the menu's 15 option. When the menu is not busy, it
 * sends the option text as an event, sets TtsConfig.cachedIndex to 1 and refreshes the views. It
 * then starts and shows the countdown, updates the button, closes the panel and logs
 * "timing15_tts".
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.example.novelaarmerge.R;

import app.reader.callback.ReaderEvents;
import app.reader.guide.TtsConfig;


public class SleepTimer15Listener implements View.OnClickListener {

    public final SpeechControlMenuView speechMenu;

    public SleepTimer15Listener(SpeechControlMenuView menu) {
        speechMenu = menu;
    }

    @Override
    public void onClick(View v) {
        if (SpeechControlMenuView.isBusy(speechMenu)) return;
        // The option text is the countdown length in minutes
        String count = speechMenu.getResources().getString(R.string.bdreader_count_down_time15);
        SpeechControlMenuView.dispatchEvent(speechMenu,
                ReaderEvents.EVENT_TTS_TIMER_OPTION, new String[]{count});
        TtsConfig.cachedIndex = 1;
        SpeechControlMenuView.updateTimerViews(speechMenu);
        // With text "15" the label is "15:00" and the duration is 15 × 60 × 1000 = 900,000 ms;
        // text that is not a number makes parseInt throw.
        speechMenu.startCountDown(
                count + ":00",
                Integer.parseInt(count) * 60 * 1000, true);
        SpeechControlMenuView.setCountDownVisible(speechMenu, true);
        SpeechControlMenuView.updateTimerButton(speechMenu);
        SpeechControlMenuView.closeTimerPanel(speechMenu);
        SpeechControlMenuView.sendStatistic(speechMenu, "timing15_tts");
    }
}
