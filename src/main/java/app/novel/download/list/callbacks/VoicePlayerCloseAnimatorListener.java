/*
 * Closes the voice player activity when its closing animation stops, whether the animation ends
 * normally or is cancelled.
 */
package app.novel.download.list.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

public class VoicePlayerCloseAnimatorListener extends AnimatorListenerAdapter {
    public final NovelVoicePlayerActivity activity;

    public VoicePlayerCloseAnimatorListener(NovelVoicePlayerActivity novelVoicePlayerActivity) {
        activity = novelVoicePlayerActivity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        // Android calls onAnimationEnd after onAnimationCancel, so a cancelled animation reaches
        // close twice.
        activity.close();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        activity.close();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
