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

        // The count rises before the check, so starting from 0 with a max of 2, repeating stops at
        // the third repeat.
        RefreshingAnimView.increaseRepeatCount(refreshAnimView);
        if (RefreshingAnimView.getRepeatCount(refreshAnimView) > RefreshingAnimView.getMaxRepeatCount(refreshAnimView)) {
            RefreshingAnimView.stopRepeating(refreshAnimView);
        }
    }
    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
