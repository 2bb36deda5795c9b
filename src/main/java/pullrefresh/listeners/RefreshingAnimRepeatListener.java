package pullrefresh.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.RefreshingAnimView;

public class RefreshingAnimRepeatListener extends AnimatorListenerAdapter {

    public final RefreshingAnimView refreshAnimView;

    public RefreshingAnimRepeatListener(RefreshingAnimView v) {
        refreshAnimView = v;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

        super.onAnimationRepeat(animation);

        // The count rises before the check, so starting from 1 (the reset value) with a max of 2,
        // repeating stops at the second repeat.
        RefreshingAnimView.nextFrame(refreshAnimView);
        if (RefreshingAnimView.getFrameCount(refreshAnimView) > RefreshingAnimView.getRefreshCount(refreshAnimView)) {
            RefreshingAnimView.stopRepeating(refreshAnimView);
        }
    }
    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
