/*
 * Posted retry of ExitAnimationListener's cleanup when removing the view inside the animation
 * callback threw. It detaches the view, cancels the hide runnable on both queues and clears
 * HighlightToast's statics.
 */
package app.toast.ui;

import android.view.ViewGroup;

import bridge.impl.AppContextHolder;

public class RemoveExitListenerTask implements Runnable {
    public final ExitAnimationListener listener;

    public RemoveExitListenerTask(ExitAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // With no parent the view is already gone, and the statics are left untouched.
        if (listener.animator.animatedView.getParent() != null) {
            ((ViewGroup) listener.animator.animatedView.getParent()).removeView(listener.animator.animatedView);
            listener.animator.animatedView.removeCallbacks(HighlightToast.hideRunnable);
            AppContextHolder.getMainHandler().removeCallbacks(HighlightToast.hideRunnable);
            HighlightToast.cachedViewRef = null;
            HighlightToast.hideRunnable = null;
        }
    }


}
