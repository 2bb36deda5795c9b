/*
 * Forwards each seek bar callback (progress change, touch start and touch stop) unchanged to the
 * brightness menu view it was built with, so that view handles the slider without being the
 * listener itself.
 */
package app.reader.menu;

import android.widget.SeekBar;

import com.baidu.searchbox.reader.view.BrightMenuView;

public class BrightSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BrightMenuView menuView;

    public BrightSeekBarListener(BrightMenuView menuView)
    {
        this.menuView = menuView;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        menuView.onProgressChanged(seekbar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
        menuView.onStartTrackingTouch(seekbar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        menuView.onStopTrackingTouch(seekbar);
    }
}
