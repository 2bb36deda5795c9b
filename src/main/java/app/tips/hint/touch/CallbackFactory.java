package app.tips.hint.touch;

import android.graphics.ColorFilter;

import com.airbnb.lottie.value.LottieValueCallback;

/** Value callbacks of a Lottie colour filter: the animation's own colours, or a given filter. */
public class CallbackFactory {

    /** Keeps the animation's own colour filter (none). */
    public static class DefaultCallback extends LottieValueCallback<ColorFilter> {
        public DefaultCallback() {
            super(null);
        }
    }

    /** Tints every layer with the filter. */
    public static class ColorFilterCallback extends LottieValueCallback<ColorFilter> {
        public ColorFilterCallback(ColorFilter filter) {
            super(filter);
        }
    }
}
