package com.hz.task.sdk.media;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view animations shared by the task and game pages.
 */
public final class ViewAnimations {

    private ViewAnimations() {
    }

    /**
     * Scales the view in both directions from one factor to another.
     */
    public static void animateScale(View view, float from, float to, long duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", from, to), ObjectAnimator.ofFloat(view, "scaleY", from, to));
        set.setDuration(duration);
        set.start();
    }
}
