/*
 * Maps an animator's Float fraction onto loading progress in three linear pieces: 0 to 0.4 gives 0
 * to 0.25, 0.4 to 0.6 gives 0.25 to 0.75, and 0.6 to 1 gives 0.75 to 1. For example, 0.5 gives
 * 0.5, so the middle fifth moves fastest. The view is redrawn after each step.
 */
package pullrefresh.listeners;

import android.animation.ValueAnimator;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingAnimView;

public class LoadingAnimUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final LoadingAnimView loadingAnimView;

    public LoadingAnimUpdater(LoadingAnimView v) {
        loadingAnimView = v;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator value) {
        float x = ((Float) value.getAnimatedValue()).floatValue();
        if (x < 0.4f) {
            LoadingAnimView.setProgress(loadingAnimView,x / 0.4f * 0.25f);
        } else if (x < 0.6f) {
            LoadingAnimView.setProgress(loadingAnimView,(x - 0.4f) / 0.2f * 0.5f + 0.25f);
        } else {
            LoadingAnimView.setProgress(loadingAnimView,(x - 0.6f) / 0.4f * 0.25f + 0.75f);
        }
        loadingAnimView.postInvalidate();
    }
}
