package lib.novel.common.lottie;

import com.airbnb.lottie.LottieAnimationView;

/** Plays an animation of the app's assets with its image folder. */
public final class LottieUtils {
    private LottieUtils() {
    }

    public static void playLottieDefault(LottieAnimationView view, String asset, String imageFolder, int repeatCount) {
        LottieHelper.playLottieAnimation(view, asset, imageFolder, 1, repeatCount, 0, null);
    }
}
