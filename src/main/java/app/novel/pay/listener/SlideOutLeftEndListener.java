/*
 * When the slide-out-left animation ends, hides the container's chapter layout, relabels the buy
 * button for multi-chapter purchase and shows the multi-buy layout; the start and repeat callbacks
 * do nothing.
 */
package app.novel.pay.listener;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

public class SlideOutLeftEndListener implements Animation.AnimationListener {

    public final PayContainerView container;

    public SlideOutLeftEndListener(final PayContainerView container) {
        this.container = container;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        PayContainerView.getChapterLayout(container).setVisibility(View.GONE);
        PayContainerView.getBuyButton(container).setText("多章购买");
        // Leaves the multi-buy layout visible, which PayHideAnimationListener later hides again.
        PayContainerView.getMultiBuyLayout(container).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
