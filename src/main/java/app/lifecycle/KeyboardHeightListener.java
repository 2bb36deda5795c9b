package app.lifecycle;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import novel.browser.ui.keyboard.util.KeyboardUtils;

/**
 * Global layout listener for keyboard visibility detection
 *
 * <p>Compares the height of the window visible display frame with the last recorded one and
 * reports the keyboard as shown or hidden when the change exceeds a threshold.</p>
 */
public class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BaseTitleActivity titleActivity;
    public final View view;

    public KeyboardHeightListener(BaseTitleActivity activity, View view) {
        this.titleActivity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // The Rect is created once and reused on every layout pass.
        if (BaseTitleActivity.getVisibleFrame(titleActivity) == null) {
            BaseTitleActivity.setVisibleFrame(titleActivity, new Rect());
        }
        this.view.getWindowVisibleDisplayFrame(BaseTitleActivity.getVisibleFrame(titleActivity));
        int heightDiff = BaseTitleActivity.getVisibleFrame(titleActivity).height();
        // A stored height of 0 means no earlier frame, so the first pass only records.
        if (BaseTitleActivity.getKeyboardHeight(titleActivity) > 0 && heightDiff != BaseTitleActivity.getKeyboardHeight(titleActivity)) {
            // Change must strictly exceed the threshold; with 300, going from 1800 to 1400 reports
            // shown, and 1800 to 1600 reports nothing.
            if (heightDiff > BaseTitleActivity.getKeyboardHeight(titleActivity) && heightDiff - BaseTitleActivity.getKeyboardHeight(titleActivity)
                    > KeyboardUtils.getThreshold()) {
                // Visible area grew: keyboard hidden
                this.titleActivity.setKeyboardVisible(false);
            } else if (heightDiff < BaseTitleActivity.getKeyboardHeight(titleActivity) && BaseTitleActivity.getKeyboardHeight(titleActivity) - heightDiff
                    > KeyboardUtils.getThreshold()) {
                // Visible area shrank: keyboard shown
                this.titleActivity.setKeyboardVisible(true);
            }
        }
        // Always stored, so the next pass compares with the latest frame, not a fixed baseline.
        BaseTitleActivity.setKeyboardHeight(titleActivity, heightDiff);
    }


}
