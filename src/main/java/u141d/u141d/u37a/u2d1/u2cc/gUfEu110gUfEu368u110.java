package u141d.u141d.u37a.u2d1.u2cc;

import android.graphics.ColorFilter;

import com.airbnb.lottie.LottieProperty;

/** The Lottie animation properties the novel code sets (FokVAĭFokVAࡉĭ: the colour filter). */
public class gUfEu110gUfEu368u110 {
    public static final ColorFilter FokVAĭFokVAࡉĭ = LottieProperty.COLOR_FILTER;
}
