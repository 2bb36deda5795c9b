/*
 * Touch listener for the speed progress bar. Every touch event moves the menu's highlighted speed,
 * while press and release also store progress plus 3 as the speed and refresh the reader when the
 * value changed and the save succeeded.
 */
package app.reader.tts.controls;

import com.baidu.searchbox.reader.view.StickyProgressBar;

import app.reader.guide.TtsConfig;

public class SpeedSeekBarListener implements StickyProgressBar.OnProgressTouchListener {
    public final TtsSpeedMenu menu;
    
    public SpeedSeekBarListener(TtsSpeedMenu menu) {
        this.menu = menu;
    }
    
    @Override
    public void onDown(int progress, int position) {
        menu.selectSpeed(position, menu.progressBar.getContext());
        int newSpeed = progress + 3;
        // A repeated value is skipped, so there is no redundant save or refresh; for example,
        // progress 2 against a saved speed of 5 returns here.
        if (TtsConfig.getSavedSpeed() == newSpeed) return;
        if (TtsConfig.saveString("speed", String.valueOf(newSpeed)))
            menu.refreshReader();
    }
    
    @Override
    public void onMove(int progress, int position) {
        // Dragging only moves the highlight, and nothing is saved until release.
        menu.selectSpeed(position, menu.progressBar.getContext());
    }
    
    @Override
    public void onUp(int progress, int position) {
        menu.selectSpeed(position, menu.progressBar.getContext());
        int newSpeed = progress + 3;
        if (TtsConfig.getSavedSpeed() == newSpeed) return;
        if (TtsConfig.saveString("speed", String.valueOf(newSpeed)))
            menu.refreshReader();
    }
}
