/*
 * Runs each frame of the shelf edit screen's slide-in. As the fraction goes from 0 to 1, the list,
 * header and footer move from their offset start positions back to rest. Each row that can tint
 * its background receives the same progress. Any of the three views that is null is skipped.
 */
package app.novel.bookfree;

import android.animation.ValueAnimator;
import android.view.View;

import app.novel.ui.list.shelf.pull.BackgroundColorUpdater;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

public class ShelfEditSlideListener implements ValueAnimator.AnimatorUpdateListener {

    public final NovelShelfEditActivity activity;
    public final int offset;

    public ShelfEditSlideListener(NovelShelfEditActivity activity, int offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The fraction is taken after the interpolator, so easing shapes the motion.
        float progress = animation.getAnimatedFraction();
        if (NovelShelfEditActivity.getListView(activity) != null) {
            // With an offset of 300 and progress 0.25, the list sits 225 px lower; at progress 1
            // it reaches 0.
            NovelShelfEditActivity.getListView(activity).setTranslationY((1.0f - progress) * offset);
            for (int i = 0; i < NovelShelfEditActivity.getListView(activity).getChildCount(); ++i) {
                View view = NovelShelfEditActivity.getListView(activity).getChildAt(i);
                // Only rows implementing BackgroundColorUpdater take part; other children are left
                // alone.
                if (view instanceof BackgroundColorUpdater) {
                    ((BackgroundColorUpdater) view).updateProgress(progress);
                }
            }
        }
        if (NovelShelfEditActivity.getHeaderView(activity) != null) {
            // The header starts one header height above its place; with a height of 120 and
            // progress 0.5 it sits at -60.
            NovelShelfEditActivity.getHeaderView(activity).setTranslationY(0.0f - (1.0f - progress) * NovelShelfEditActivity.getHeaderHeight(activity));
        }
        if (NovelShelfEditActivity.getFooterView(activity) != null) {
            // The footer moves the opposite way, starting one footer height below its resting
            // place.
            NovelShelfEditActivity.getFooterView(activity).setTranslationY((1.0f - progress) * NovelShelfEditActivity.getFooterHeight(activity));
        }
    }
}
