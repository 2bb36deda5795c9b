/*
 * Animator listener that sets the two text views of a cross-fade to their end states: the first
 * fully visible and the second hidden when the animation starts, and the reverse when it ends.
 */
package app.novel.reader2;

import android.animation.Animator;
import android.widget.TextView;

public class CrossFadeListener
    implements Animator.AnimatorListener
{
    public final TextView firstView;
    public final TextView secondView;
    public CrossFadeListener(NovelBottomBar bar, TextView firstTextView, TextView secondTextView)
    {
        this.firstView = firstTextView;
        this.secondView = secondTextView;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        // Both views must be non-null; if either is missing, neither alpha changes, so one view is
        // never faded on its own.
        if ((this.firstView != null) && (this.secondView != null))
        {
            this.firstView.setAlpha(0.0F);
            this.secondView.setAlpha(1.0F);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        if ((this.firstView != null) && (this.secondView != null))
        {
            this.firstView.setAlpha(1.0F);
            this.secondView.setAlpha(0.0F);
        }
    }
}
