/*
 * Hides a last-page content view when an animation finishes. Nothing happens at start or on
 * repeat. At the end the view is set to GONE and the animation is detached from it.
 */
package app.novel.comment;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.discovery.novel.view.lastpage.LastPageContentView;

public class HideAfterAnimationListener implements Animation.AnimationListener {

    public final LastPageContentView contentView;
    
    public HideAfterAnimationListener(LastPageContentView contentView) {
        this.contentView = contentView;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        // do nothing
        
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        contentView.setVisibility(View.GONE);
        contentView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
        
    }
}
