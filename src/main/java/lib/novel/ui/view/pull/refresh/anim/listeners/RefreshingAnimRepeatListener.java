package lib.novel.ui.view.pull.refresh.anim.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.RefreshingAnimView;

/** Counts the spins of the refreshing animation and stops it after the view's refresh count. */
public class RefreshingAnimRepeatListener extends AnimatorListenerAdapter {
    public RefreshingAnimView refreshingAnimView;

    public RefreshingAnimRepeatListener(RefreshingAnimView refreshingAnimView) {
        this.refreshingAnimView = refreshingAnimView;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (RefreshingAnimView.nextFrame(refreshingAnimView) + 1 >= RefreshingAnimView.getRefreshCount(refreshingAnimView)) {
            animation.cancel();
        }
    }
}
