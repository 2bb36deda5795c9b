/*
 * Passes each Float value of a ValueAnimator to the refreshing view as its spin progress. The
 * animator must produce Float values, or the cast fails.
 */
package pullrefresh.listeners;

import android.animation.ValueAnimator;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.RefreshingAnimView;

public class RefreshingAnimViewUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final RefreshingAnimView refreshAnimView;

    public RefreshingAnimViewUpdater(RefreshingAnimView v) {
        refreshAnimView = v;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator value) {
        float update = ((Float) value.getAnimatedValue()).floatValue();
        RefreshingAnimView.setSpinProgress(refreshAnimView, update);
    }

}
