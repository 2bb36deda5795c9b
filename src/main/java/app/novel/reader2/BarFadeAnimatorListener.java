/*
 * Animator listener for the bottom bar's transition. At start it starts the looming text view if
 * one exists, cross-fades the text and sets the bar's night mode flag. At end it clears that flag
 * and restores the second icon to full opacity.
 */
package app.novel.reader2;

import android.animation.Animator;

public class BarFadeAnimatorListener
    implements Animator.AnimatorListener {
    public final NovelBottomBar owner;
    public BarFadeAnimatorListener(NovelBottomBar bar) {
        this.owner = bar;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

        NovelBottomBar.setNightModeFlag(owner, false);
        if (NovelBottomBar.getSecondIconView(owner) != null)
            NovelBottomBar.getSecondIconView(owner).setAlpha(1.0F);

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

        if (NovelBottomBar.getLoomingTextView(owner) != null)
            NovelBottomBar.getLoomingTextView(owner).start();
        NovelBottomBar.crossFadeText(owner, true);
        NovelBottomBar.setNightModeFlag(owner, true);

    }
}
