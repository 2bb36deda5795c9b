/*
 * An animator listener that puts the header's loading view back at zero translation and makes it
 * visible when an animation starts, then posts the given action on the header 800 ms after the
 * animation ends. Cancel and repeat do nothing.
 */
package pullrefresh.listeners;

import android.animation.Animator;
import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.CommonHeaderLoadingLayout;

public class HeaderAnimEndListener implements Animator.AnimatorListener {
    public final CommonHeaderLoadingLayout headerLayout;
    public final Runnable endAction;

    public HeaderAnimEndListener(CommonHeaderLoadingLayout headerLayout,Runnable endAction){
        this.headerLayout=headerLayout;
        this.endAction=endAction;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        CommonHeaderLoadingLayout.getLoadingView(headerLayout).setTranslationY(0);
        CommonHeaderLoadingLayout.getLoadingView(headerLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The delay counts from the end callback. Android also calls onAnimationEnd after a
        // cancel, so the action is posted in that case too.
        headerLayout.postDelayed(endAction,800L);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
