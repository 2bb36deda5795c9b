/*
 * When an animation ends, makes the bar's current text view fully transparent; the start and
 * repeat callbacks do nothing.
 */
package app.novel.reader2;

import android.view.animation.Animation;

public class FadeOutListener implements Animation.AnimationListener {
    public final NovelBottomBar bar;

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    public FadeOutListener(NovelBottomBar novelBottomBar) {
        this.bar = novelBottomBar;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // The bar may not have a current text view yet, so alpha is only set when it exists.
        if (NovelBottomBar.getCurrentTextView(this.bar) != null) {
            NovelBottomBar.getCurrentTextView(this.bar).setAlpha(0.0f);
        }
    }
}
