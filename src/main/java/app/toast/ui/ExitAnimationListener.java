/*
 * Listens for the end of the exit animation that ToastExitAnimator starts, then detaches the
 * animated toast view and resets HighlightToast's shared state. After that it posts
 * ExitCallbackTask to exitCallbackView, which may be null.
 */
package app.toast.ui;

import android.view.ViewGroup;
import android.view.animation.Animation;

import bridge.impl.AppContextHolder;

public class ExitAnimationListener implements Animation.AnimationListener {
    public final ToastExitAnimator animator;

    public ExitAnimationListener(ToastExitAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animator.animatedView.getParent() instanceof ViewGroup) {
            try {
                if (animator.animatedView.getParent() != null) {
                    ((ViewGroup) animator.animatedView.getParent()).removeView(animator.animatedView);
                    // The hide runnable is cancelled on both the view and the main handler queues,
                    // and the statics are cleared, so the next toast starts with no leftover hide
                    // pending.
                    animator.animatedView.removeCallbacks(HighlightToast.hideRunnable);
                    AppContextHolder.getMainHandler().removeCallbacks(HighlightToast.hideRunnable);
                    HighlightToast.cachedViewRef = null;
                    HighlightToast.hideRunnable = null;
                }
            } catch (Exception ui) {
                // Retry the removal on the view's own queue
                animator.animatedView.post(new RemoveExitListenerTask(this));
            }
        }
        if (animator.exitCallbackView != null) {
            animator.exitCallbackView.post(new ExitCallbackTask(this));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }


}
