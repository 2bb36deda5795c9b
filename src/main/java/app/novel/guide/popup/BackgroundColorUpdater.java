/*
 * Animates the guide's dim backdrop: on each ValueAnimator frame it blends from transparent to a
 * color resource and paints the result onto the first child of the activity's decor view.
 */
package app.novel.guide.popup;

import app.novel.util.NovelUtils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import app.novel.util.ResourceUtils2;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.example.novelaarmerge.R;

/**
 * 背景色动画更新器 - 动态修改根布局背景色
 */
public class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final NovelFloatGuideActivity activity;
    public final ArgbEvaluator evaluator;

    public BackgroundColorUpdater(NovelFloatGuideActivity activity, ArgbEvaluator evaluator) {
        this.activity = activity;
        this.evaluator = evaluator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View window = activity.getWindow().getDecorView();
        // If the decor view is not a ViewGroup or has no children, that frame paints nothing.
        if (window instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) window;
            if (root.getChildCount() > 0) {
                // ArgbEvaluator blends each channel by the fraction: 0 gives color 0 (fully
                // transparent), 1 gives the resolved color, 0.5 puts every channel halfway.
                root.getChildAt(0).setBackgroundColor((int) evaluator.evaluate(animation.getAnimatedFraction(), Integer.valueOf(0), Integer.valueOf(ResourceUtils2.NovelUtils.resolveColor(R.color.novel_color_a5000000))));
            }
        }
    }


}
