package novel.pay.preview;

import android.view.View;
import android.view.animation.Animation;

/**
 * Start of a panel's slide-in: the container holding the panels is shown again (a fade-out may have hidden it).
 */
public class MenuContainer implements Animation.AnimationListener {
    public final ChapterPurchaseView view;

    public MenuContainer(ChapterPurchaseView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (view.container != null) {
            view.container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
