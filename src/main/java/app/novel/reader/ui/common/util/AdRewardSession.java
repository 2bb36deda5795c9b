/*
 * Animator update listener that uses each animated value as the text color of the held TextView.
 */
package app.novel.reader.ui.common.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class AdRewardSession implements ValueAnimator.AnimatorUpdateListener {
    public final TextView view;

    public AdRewardSession(TextView view) {
        this.view = view;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield Integer values, or this cast throws.
        int fontColor = (int) animation.getAnimatedValue();
        if (view != null) {
            view.setTextColor(fontColor);
        }
    }


}
