/*
 * Tidies the reader once the menu becomes hidden. It stops and hides the guide view if there is
 * one, dismisses the menu controller, hides the system bars, and refreshes the reader state.
 */
package app.reader.litereader.callback;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.view.BMenuView;

public class MenuVisibilityListener implements BMenuView.OnVisibilityChangedListener {

    public final LiteReaderActivity activity;

    public MenuVisibilityListener(LiteReaderActivity readerActivity) {
        activity = readerActivity;
    }

    @Override
    public void onVisibilityChanged(boolean z) {
        // Only react once the menu has been hidden
        if (!z) {
            // The guide view is optional, and its animation is stopped before it is set to GONE.
            if (LiteReaderActivity.getGuideView(activity) != null) {
                LiteReaderActivity.getGuideView(activity).stopAnimation();
                LiteReaderActivity.getGuideView(activity).setVisibility(View.GONE);
            }
            // Unlike the guide view, the menu controller is not null-checked, so it must exist
            // whenever this runs.
            LiteReaderActivity.getMenuController(activity).dismiss();
            activity.hideSystemBars();
            activity.refreshReaderState();
        }
    }
}
