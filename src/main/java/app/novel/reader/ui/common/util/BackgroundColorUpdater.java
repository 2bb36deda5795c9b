/*
 * Animator update listener that applies each animated integer color to the held view's background.
 */
package app.novel.reader.ui.common.util;

import android.animation.ValueAnimator;
import android.view.View;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;

public final class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public BackgroundColorUpdater(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield Integer values, or this cast throws.
        int bgColor = (int) animation.getAnimatedValue();
        if (view != null) {
            // A RelativeCardView is colored through its card-background setter; any other view
            // gets a plain background color.
            if (view instanceof RelativeCardView) {
                ((RelativeCardView) view).setCardBackgroundColor(bgColor);
            } else {
                view.setBackgroundColor(bgColor);
            }
        }
    }


}
