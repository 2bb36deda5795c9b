/*
 * Copies each animated value onto the vertical translation of the header's loading view, so the
 * view slides while the animator runs. The animator must produce Integer values, or the cast
 * fails.
 */
package pullrefresh.listeners;

import android.animation.ValueAnimator;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.CommonHeaderLoadingLayout;

public class HeaderTranslationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final CommonHeaderLoadingLayout headerLayout;

    public HeaderTranslationUpdater(CommonHeaderLoadingLayout target) {
        headerLayout = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value=(Integer)animation.getAnimatedValue();
        CommonHeaderLoadingLayout.getLoadingView(headerLayout).setTranslationY(value);
    }
}
