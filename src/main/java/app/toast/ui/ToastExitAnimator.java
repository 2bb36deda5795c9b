/*
 * Plays the novel_toast_exit animation on the toast view and attaches an ExitAnimationListener.
 * When the animation ends, that listener detaches the view and notifies exitCallbackView, which
 * may be null.
 */
package app.toast.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

public final class ToastExitAnimator implements Runnable {
    public final View animatedView;
    public final View exitCallbackView;

    public ToastExitAnimator(View animatedView, View exitCallbackView) {
        this.animatedView = animatedView;
        this.exitCallbackView = exitCallbackView;
    }

    @Override
    public void run() {
        WeakReference<Context> contextRef = new WeakReference<>(animatedView.getContext());
        // If no context is found, nothing is animated or removed and the exit callback never runs.
        if (contextRef.get() == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(contextRef.get(), R.anim.novel_toast_exit);
        animation.setAnimationListener(new ExitAnimationListener(this));
        animatedView.startAnimation(animation);
    }
}
