/*
 * Click handler for one speed option: when the option is not already selected, it updates the
 * menu's selection, stores the speed and moves the progress bar to that option.
 */
package app.reader.tts.controls;

import android.view.View;

import app.reader.guide.TtsConfig;

public class SpeedOptionClickListener implements View.OnClickListener {
    public final TtsSpeedMenu menu;
    public final int speedIndex;
    
    public SpeedOptionClickListener(TtsSpeedMenu menu, int speedIndex) {
        this.menu = menu;
        this.speedIndex = speedIndex;
    }
    
    @Override
    public void onClick(View v) {
        if (menu.selectedIndex != speedIndex) {
            menu.selectSpeed(speedIndex, menu.progressBar.getContext());
            // The stored speed is the option index plus 3, so index 0 saves "3"; the reader
            // refreshes only if the save reports success.
            if (TtsConfig.saveString("speed", String.valueOf(speedIndex + 3)))
                menu.refreshReader();
            menu.progressBar.setProgress(speedIndex);
        }
    }
}
