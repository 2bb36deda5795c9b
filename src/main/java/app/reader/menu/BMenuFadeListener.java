/*
 * Fades a menu view's background in step with an animation. On each frame it blends from colour 0
 * toward a resource colour by the animated fraction and applies the result.
 */
package app.reader.menu;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.baidu.searchbox.reader.view.BMenuView;
import com.example.novelaarmerge.R;

public class BMenuFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final BMenuView menuView;

    public BMenuFadeListener(BMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int targetColor = menuView.getResources().getColor(R.color.a6000000);
        ArgbEvaluator evaluator = new ArgbEvaluator();
        // Fraction 0 gives 0, and fraction 1 gives exactly the resource colour.
        int evaluate = (Integer) evaluator.evaluate(animation.getAnimatedFraction(), 0, targetColor);
        menuView.setBackgroundColor(evaluate);
    }
}
