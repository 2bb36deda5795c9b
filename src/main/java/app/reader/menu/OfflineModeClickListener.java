/*
 * Click handler for the speech control menu that selects offline mode, hides the panel and reports
 * the switch click tagged "offline", in that order.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;

/**
 * Handles the offline option click in the speech control menu.
 */
public class OfflineModeClickListener implements View.OnClickListener {
    public final SpeechControlMenuView speechView;

    public OfflineModeClickListener(SpeechControlMenuView speechView) {
        this.speechView = speechView;
    }

    @Override
    public void onClick(View v) {
        // While the menu is locked the click is ignored, so nothing is selected, hidden or
        // reported.
        if (SpeechControlMenuView.isLocked(speechView)) {
            return;
        }
        
        SpeechControlMenuView.selectOfflineMode(speechView);
        SpeechControlMenuView.hidePanel(speechView);
        SpeechControlMenuView.reportSwitchClick(speechView, "offline");
    }
}
