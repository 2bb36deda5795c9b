/*
 * Passes each animated value to the refreshing view as its fade progress, so a single
 * ValueAnimator drives the fade. It keeps no state of its own between frames.
 */
package pullrefresh.listeners;

import android.animation.ValueAnimator;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.RefreshingAnimView;

public class RefreshingAnimAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final RefreshingAnimView refreshAnimView;

    public RefreshingAnimAlphaUpdater(RefreshingAnimView v) {
        refreshAnimView = v;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator value) {
        // The animator must produce Float values, each passed unchanged to setFadeProgress.
        float update = ((Float) value.getAnimatedValue()).floatValue();
        RefreshingAnimView.setFadeProgress(refreshAnimView, update);
    }

}
