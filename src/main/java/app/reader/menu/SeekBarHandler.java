/*
 * Resets the seek bar control view on every seek bar event, ignoring progress and fromUser, so
 * dragging, starting a touch and ending a touch all have the same effect.
 */
package app.reader.menu;

import android.widget.SeekBar;

import com.baidu.searchbox.reader.view.MainMenuSeekBarControlView;

public class SeekBarHandler implements SeekBar.OnSeekBarChangeListener {
    public final MainMenuSeekBarControlView controlView;

    public SeekBarHandler(MainMenuSeekBarControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also runs for programmatic progress changes, since fromUser is not checked.
        MainMenuSeekBarControlView.resetView(controlView);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        MainMenuSeekBarControlView.resetView(controlView);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MainMenuSeekBarControlView.resetView(controlView);
    }
}
