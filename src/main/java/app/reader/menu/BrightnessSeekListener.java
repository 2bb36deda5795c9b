/*
 * Turns brightness seek bar movement into runs of the reading controller's "increaseBrightness"
 * action, and records a statistics event when a drag ends. The drag handler and the touch-start
 * handler each look up the reader app singleton. Each skips its work if the app or the action is
 * missing.
 */
package app.reader.menu;

import android.widget.SeekBar;

import app.novel.util2.ReaderUtils;
import app.reader.callback.ReaderEvents;
import app.reader.core.ReaderApp;
import app.reader.ui.ReaderMenuAction;

import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.zlibrary.core.library.ZLibrary;

/**
 * Applies brightness seek bar changes through the "increaseBrightness" action.
 */
public class BrightnessSeekListener implements BMenuView.SeekBarCallback {
    public final ReaderMenuManager menuManager;

    public BrightnessSeekListener(ReaderMenuManager menuManager) {
        this.menuManager = menuManager;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ReaderApp reader = (ReaderApp) ZLibrary.Instance();
        // Only user drags are forwarded, so progress set from code does not run the action again.
        if (reader != null && fromUser) {
            // Treats progress as a percentage of the reader's maximum brightness. For example,
            // progress 40 with a maxBrightness of 255 gives 102.0, which is truncated to 102 when
            // passed to the action.
            float afterBrightness = (progress / 100.0f) * reader.brightness.maxBrightness;
            ReaderMenuAction p = menuManager.readingController.actions.get("increaseBrightness");
            if (p != null) {
                p.run(new Object[]{Integer.valueOf((int) afterBrightness)});
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        ReaderApp reader = (ReaderApp) ZLibrary.Instance();
        if (reader != null) {
            int currentValue = reader.getBrightnessLevel();
            // When the level reads 0 as the touch begins, the action runs once with 0 before any
            // drag value arrives.
            if (currentValue == 0) {
                ReaderMenuAction p = menuManager.readingController.actions.get("increaseBrightness");
                if (p != null) {
                    p.run(new Object[]{Integer.valueOf(currentValue)});
                }
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ReaderUtils.sendStatEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK,
            "reader_setting","brightness");
    }
}
