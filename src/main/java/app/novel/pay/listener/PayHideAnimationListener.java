/*
 * When a hide animation ends, hides the container's buy layout and multi-buy layout and sets the
 * buy button back to the single-chapter purchase text; the start and repeat callbacks do nothing.
 */
package app.novel.pay.listener;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

public class PayHideAnimationListener implements Animation.AnimationListener {
    public final PayContainerView container;

    public PayHideAnimationListener(final PayContainerView container) {
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end callback changes the views, so they stay as they were until the animation
        // finishes.
        PayContainerView.getBuyLayout(container).setVisibility(View.GONE);
        PayContainerView.getBuyButton(container).setText("购买本章");
        PayContainerView.getMultiBuyLayout(container).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
