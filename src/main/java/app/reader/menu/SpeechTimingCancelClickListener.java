/*
 * Click handler that cancels speech timing. It resets the cached index, stops an active timer,
 * clears the shown timing, refreshes the timing items, hides the timing panel and reports the
 * click.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;

import app.reader.guide.TtsConfig;

public class SpeechTimingCancelClickListener implements View.OnClickListener {
    public final SpeechControlMenuView menuView;

    public SpeechTimingCancelClickListener(SpeechControlMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View view) {
        TtsConfig.cachedIndex = 0;
        if (SpeechControlMenuView.isTimingActive(menuView)) {
            SpeechControlMenuView.stopTiming(menuView);
        }
        // This runs even when no timer was active, so the display is cleared either way.
        menuView.updateTiming("", 0L, false);
        SpeechControlMenuView.refreshTimingItems(menuView);
        SpeechControlMenuView.hideTimingPanel(menuView);
        SpeechControlMenuView.reportClick(menuView, "timing_tts");
    }
}
