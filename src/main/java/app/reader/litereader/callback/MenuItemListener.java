/*
 * Refreshes the lite reader after any menu action. It updates, in this order, the ad controller,
 * the menu and the status bar. When a reader view exists, it then updates that view's theme
 * background, text color and status.
 */
package app.reader.litereader.callback;

import android.view.View;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.view.BMenuView;

public class MenuItemListener implements BMenuView.OnMenuActionListener {
    public final LiteReaderActivity activity;

    public MenuItemListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuAction(int which) {
        // Action 1 also dismisses the guide and its mask.
        if (which == 1 && LiteReaderActivity.getGuideView(this.activity) != null) {
            LiteReaderActivity.getGuideView(this.activity).dismiss();
            LiteReaderActivity.getGuideView(this.activity).setVisibility(View.GONE);
            if (LiteReaderActivity.getGuideMask(this.activity) != null) {
                LiteReaderActivity.getGuideMask(this.activity).setVisibility(View.GONE);
            }
        }
        // Precondition: the activity's ad controller must be set whenever a menu action arrives,
        // since it is called here without a null check.
        LiteReaderActivity.getAdController(this.activity).refresh();
        this.activity.refreshMenu();
        this.activity.refreshStatusBar();
        if (LiteReaderActivity.getReaderView(this.activity) != null) {
            LiteReaderActivity.getReaderView(this.activity).getThemeController().updateBackground();
            LiteReaderActivity.getReaderView(this.activity).getThemeController().updateTextColor();
            LiteReaderActivity.getReaderView(this.activity).getThemeController().updateStatus();
        }
    }
}
