/*
 * Per-frame animator callback for the group edit list. It reads the animated fraction and, unless
 * edit mode is 1, slides the list vertically by a shrinking share of offsetPx. It passes the same
 * fraction to every child shelf item view, so their progress stays in step with the slide.
 */
package app.novel.shelf.group;

import android.animation.ValueAnimator;
import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;

public class ShelfAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final NovelShelfGroupEditActivity activity;
    /**
     * Starting vertical offset in pixels: the list sits at this offset when the fraction is 0 and
     * at 0 when the fraction reaches 1.
     */
    public final int offsetPx;

    public ShelfAnimationUpdateListener(NovelShelfGroupEditActivity activity, int offsetPx) {
        this.activity = activity;
        this.offsetPx = offsetPx;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = valueAnimator.getAnimatedFraction();
        if (NovelShelfGroupEditActivity.getListView(activity) != null) {

            // The list only slides back into place when the edit mode is not 1
            if (NovelShelfGroupEditActivity.getEditMode(activity) != 1) {
                // With offsetPx 200 and fraction 0.25, the list sits at 150px; at fraction 1 it
                // reaches 0.
                NovelShelfGroupEditActivity.getListView(activity).setTranslationY((1f - fraction) * offsetPx);

            }
            // Only the list's current child views receive the fraction, and the instanceof check
            // skips any child that is not a shelf item view.
            for (int i = 0; i < NovelShelfGroupEditActivity.getListView(activity).getChildCount(); i++) {
                View child = NovelShelfGroupEditActivity.getListView(activity).getChildAt(i);
                if (child instanceof AbsNovelBookShelfItemView) {
                    ((AbsNovelBookShelfItemView) child).updateProgress(fraction);
                }
            }
        }
    }
}
