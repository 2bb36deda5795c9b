package lib.novel.shared.ui.tabs.home.item.support;

import android.animation.TimeInterpolator;

/**
 * A spring: overshoots the end and settles on it. arg is the spring's period (the smaller, the
 * more swings), value, arg2 and value3 tune the damping and the number of swings.
 */
public class SpringInterpolator implements TimeInterpolator {
    public double arg;
    public int value;
    public double arg2;
    public int value3;

    public SpringInterpolator(double arg, int value, double arg2, int value3) {
        this.arg = arg;
        this.value = value;
        this.arg2 = arg2;
        this.value3 = value3;
    }

    @Override
    public float getInterpolation(float input) {
        double factor = arg <= 0 ? 0.3 : arg;
        double damping = value <= 0 ? 10 : value * 2.5;
        return (float) (Math.pow(2, -damping * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
