package lib.novel.common.lottie;

import android.animation.Animator;

import com.airbnb.lottie.LottieAnimationView;

/** Plays a Lottie animation of the app's assets on a view. */
public final class LottieHelper {
    private LottieHelper() {
    }

    /**
     * Plays the asset once (repeatCount 0) or repeatCount more times; the image already set stays
     * when the asset cannot be played.
     */
    public static void playLottieAnimation(LottieAnimationView view, String assetName, String imageFolder,
            int speed, int repeatCount, int startFrame, Animator.AnimatorListener listener) {
        if (view == null || assetName == null) {
            return;
        }
        view.setFailureListener(error -> view.cancelAnimation());
        if (imageFolder != null) {
            view.setImageAssetsFolder(imageFolder);
        }
        view.setAnimation(assetName);
        view.setRepeatCount(repeatCount);
        view.setSpeed(speed == 0 ? 1f : speed);
        if (startFrame > 0) {
            view.setFrame(startFrame);
        }
        if (listener != null) {
            view.addAnimatorListener(listener);
        }
        view.playAnimation();
    }
}
