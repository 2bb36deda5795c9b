/*
 * Eases out along (t - 1)^5 + 1: fast start, slow finish; t = 0.5 gives 0.96875.
 */
package panel;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
