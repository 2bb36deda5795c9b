package pullrefresh.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.RefreshingAnimView;

public class RefreshingAnimEndListener extends AnimatorListenerAdapter {

    public final RefreshingAnimView refreshAnimView;

    public RefreshingAnimEndListener(RefreshingAnimView v) {
        refreshAnimView = v;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Each end starts the spinning cycle again (750 ms a turn); a cancel removes this listener
        // first (cancelAnimators), so it does not restart.
        RefreshingAnimView.startRepeatAnim(refreshAnimView, 750L);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
    }
}
