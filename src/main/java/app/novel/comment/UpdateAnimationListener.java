package app.novel.comment;

import android.view.View;
import android.view.animation.Animation;

/**
 * The "+1" badge of an update request: shown while its animation runs, gone after.
 */
public class UpdateAnimationListener implements Animation.AnimationListener {
    public final PromptUpdateView promptUpdateView;

    public UpdateAnimationListener(PromptUpdateView promptUpdateView) {
        this.promptUpdateView = promptUpdateView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (promptUpdateView.addOneIcon != null) {
            promptUpdateView.addOneIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (promptUpdateView.addOneIcon != null) {
            promptUpdateView.addOneIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
