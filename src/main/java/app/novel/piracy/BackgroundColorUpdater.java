/*
 * Fades in the dialog activity's background as an animator runs. On each frame it blends from
 * fully transparent (0) toward a resource color by the animated fraction, and paints the result on
 * the first child of the window's decor view.
 */
package app.novel.piracy;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;
import com.example.novelaarmerge.R;

import app.novel.util.ResourceUtils;

public class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final NovelPiratedDialogActivity activity;
    public final ArgbEvaluator evaluator;

    public BackgroundColorUpdater(NovelPiratedDialogActivity activity, ArgbEvaluator evaluator) {
        this.activity = activity;
        this.evaluator = evaluator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View v = activity.getWindow().getDecorView();
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            if (vp.getChildCount() > 0) {
                // At fraction 0 this gives 0, which is transparent; at 1 it gives the resolved
                // color; at 0.5 each ARGB channel sits halfway between the two.
                vp.getChildAt(0).setBackgroundColor(
                        (Integer) evaluator.evaluate(animation.getAnimatedFraction(), 0,
                                ResourceUtils.resolveColor(R.color.novel_color_a5000000)));
            }
        }
    }


}
