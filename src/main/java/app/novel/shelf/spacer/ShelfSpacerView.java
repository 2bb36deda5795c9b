/*
 * Base for immersive title pages that moves the title bar below the status bar and fills the freed
 * top area with a spacer view of status-bar height. Subclasses supply the bar container;
 * insertPlaceholderView adds the spacer only when that container already sits in a ViewGroup
 * parent, and applyNightMode then repaints the spacer with GC9 in either mode.
 */
package app.novel.shelf.spacer;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import com.example.novelaarmerge.R;

import app.novel.sdk.ui.titlebar.immersive.ImmersiveTitleActivity;
import app.novel.util.NovelUtils;
import app.novel.util.ResourceUtils2;

public abstract class ShelfSpacerView extends ImmersiveTitleActivity {

    /**
     * Null until insertPlaceholderView finds a ViewGroup parent; each call creates a new spacer
     * and replaces this reference.
     */
    public View spacerView;

    /** The view holding the page's title bar; null when the page has none. */
    public abstract View getTitleBarContainer();

    // Pushes the title bar below the status bar and fills the gap with a placeholder view.
    public void insertPlaceholderView() {
        View barContainer = getTitleBarContainer();
        if (barContainer != null) {
            ViewGroup.LayoutParams layoutParams = barContainer.getLayoutParams();
            ViewGroup.MarginLayoutParams lp;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                lp = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                // Non-margin params are copied into MarginLayoutParams keeping width and height;
                // missing params default to MATCH_PARENT by WRAP_CONTENT.
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                lp = new ViewGroup.MarginLayoutParams(layoutParams);
            }
            lp.topMargin = ResourceUtils2.getStatusBarHeight();
            barContainer.setLayoutParams(lp);

            ViewParent parent = barContainer.getParent();
            if (parent instanceof ViewGroup) {
                spacerView = new View(this);
                ViewGroup.LayoutParams params = new ViewPager.LayoutParams();
                params.width = ViewPager.LayoutParams.MATCH_PARENT;
                params.height = ResourceUtils2.getStatusBarHeight();

                ViewGroup group = (ViewGroup) parent;
                // Inserting at the bar's own index puts the spacer directly before it, pushing the
                // bar one slot later.
                int index = group.indexOfChild(barContainer);
                group.addView(spacerView, index, params);
            }
        }
    }

    @Override
    public void applyNightMode(boolean isNightMode) {
        super.applyNightMode(isNightMode);
        if (spacerView != null) {
            spacerView.setBackgroundColor(NovelUtils.getColor(R.color.GC9));
        }
    }
}
