/*
 * Runs on the main thread and moves the danmu layout between two placements. With open, it sits
 * above the banner layout with the dimen_2_5dp bottom margin. Otherwise it is aligned to the
 * parent's bottom with the dimen_7_5dp bottom margin.
 */
package app.reader.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.ReaderBridge;
import app.tasks.ui.TailConfig;

// 需要动态调节引导界面的位置
public class LayoutMarginTask implements Runnable {
    public final boolean open;

    /**
     * The manager argument is accepted but not stored.
     */
    public LayoutMarginTask(DanmuGuideManager danmuGuideManager, boolean open) {
        this.open = open;
    }

    @Override
    public void run() {
        FBReader reader = ReaderBridge.getFBReader();
        if (reader == null) {
            return;
        }
        RelativeLayout layout = reader.getDanmuLayout();

        // A hidden or gone layout keeps its current placement.
        if (layout.getVisibility() != View.VISIBLE) {
            return;
        }
        ViewGroup.LayoutParams params = layout.getLayoutParams();

        // Only RelativeLayout params support these rules; other param types leave the layout
        // unchanged.
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;

            if (open) {
                RelativeLayout anchor = reader.getBannerLayout();

                // The opposite rule is removed first, so ABOVE and ALIGN_PARENT_BOTTOM are never
                // set together. Top and right margins are zeroed and the left margin is kept.
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.setMargins(layoutParams.leftMargin, 0, 0, TailConfig.getDimenPx(R.dimen.dimen_2_5dp));
                layoutParams.addRule(RelativeLayout.ABOVE, anchor.getId());
            } else {
                layoutParams.removeRule(RelativeLayout.ABOVE);
                layoutParams.setMargins(layoutParams.leftMargin, 0, 0, TailConfig.getDimenPx(R.dimen.dimen_7_5dp));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }

            // The params were changed in place, and setLayoutParams is what requests a new layout
            // pass with them.
            layout.setLayoutParams(layoutParams);
            layout.invalidate();
        }
    }
}
