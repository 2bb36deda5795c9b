/*
 * Animation listener that makes the activity's overlay view visible when an animation starts and
 * detaches its animation when it ends.
 */
package app.reader.litereader.callback;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ReaderAnimationListener implements Animation.AnimationListener {
    public final LiteReaderActivity activity;
    public ReaderAnimationListener(LiteReaderActivity act) { this.activity = act; }
    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility is not changed at the end; only the animation is cleared.
        LiteReaderActivity.getOverlayView(activity).clearAnimation();
    }
    @Override
    public void onAnimationRepeat(Animation animation) {}
    @Override
    public void onAnimationStart(Animation animation) {
        LiteReaderActivity.getOverlayView(activity).setVisibility(View.VISIBLE);
    }
}
