/*
 * Adapts Animator lifecycle events to an AdCardHolder: start and end go to onStart and onEnd,
 * while repeat and cancel do nothing.
 */
package app.novel.reader.ui.common.util;

import android.animation.Animator;

public final class AnimatorCallbackAdapter implements Animator.AnimatorListener {
    public final AdCardHolder cardHolder;

    public AnimatorCallbackAdapter(AdCardHolder cardHolder) {
        this.cardHolder = cardHolder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A null holder turns every callback into a no-op.
        if (cardHolder != null) {
            cardHolder.onEnd();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (cardHolder != null) {
            cardHolder.onStart();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }


}
