package novel.pay.preview;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the purchase panel's fade-out: the faded container is taken off the screen.
 */
public class FadeOutListener implements Animation.AnimationListener {
    public final ChapterPurchaseView view;

    public FadeOutListener(ChapterPurchaseView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view.container != null) {
            view.container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
