/*
 * Interpolator that rises linearly to 0.99 at input 0.3, then holds at 1.
 */
package app.novel.video.listener;

import android.view.animation.Interpolator;

public class QuickRiseInterpolator implements Interpolator{
    @Override
    public float getInterpolation(float input) {
        if (input < 0.3) {
            return input * 3.3f;
        }
        return 1;
    }
}
