/*
 * Shows the prompt view's add-one icon while an animation runs, then hides it and detaches the
 * animation when it ends.
 */
package app.novel.comment;

import android.view.View;
import android.view.animation.Animation;

public class PromptAnimationListener implements Animation.AnimationListener {
    public final PromptUpdateView promptView;

    public PromptAnimationListener(PromptUpdateView owner) {
        promptView = owner;
    }

    public void onAnimationStart(Animation animation) {
        promptView.addOneIcon.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animation animation) {
        promptView.addOneIcon.setVisibility(View.GONE);
        promptView.addOneIcon.clearAnimation();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
