/*
 * Keeps the activity's hint view invisible through a hide animation. The view is made invisible
 * when the animation starts, and again at its end, when the animation is also cleared from the
 * view.
 */
package app.reader.litereader.callback;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class HideAnimationListener implements Animation.AnimationListener {
    public final LiteReaderActivity activity;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // INVISIBLE: the hint is hidden from the start but keeps its layout space.
        LiteReaderActivity.getHintView(this.activity).setVisibility(View.INVISIBLE);
    }

    public HideAnimationListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LiteReaderActivity.getHintView(this.activity).setVisibility(View.INVISIBLE);
        // Clearing the finished animation detaches it from the hint view, so the next animation
        // set on that view starts with none attached.
        LiteReaderActivity.getHintView(this.activity).clearAnimation();
    }
}
