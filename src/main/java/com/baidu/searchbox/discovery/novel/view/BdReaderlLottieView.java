/*
 * Plays the TTS "playing" Lottie animation in a light or night version. The int passed to either
 * IntListener callback picks it: 0 loads the light asset and anything else loads the night asset.
 * onPageScrolled also restarts playback, and it resets progress if the animation did not start.
 */
package com.baidu.searchbox.discovery.novel.view;

import app.novel.util.NovelUtils;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import reader.listener.IntListener;

public class BdReaderlLottieView extends LottieAnimationView implements IntListener {

	public BdReaderlLottieView(Context context) {
		super(context);
	}

	public BdReaderlLottieView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BdReaderlLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onPageSelected(int theme) {
		NovelUtils.playLottieDefault(this, (theme == 0 ? "lottie/tts/playing_light.json" : "lottie/tts/playing_night.json"), "lottie/tts/images", 0);
	}

	@Override
	public void onPageScrolled(int theme) {
		cancelAnimation();
		NovelUtils.playLottieDefault(this, (theme == 0 ? "lottie/tts/playing_light.json" : "lottie/tts/playing_night.json"), "lottie/tts/images", 0);
		playAnimation();
		// If playAnimation left the view not animating, progress is set back to 0 so the first
		// frame shows instead of wherever the last run stopped.
		if (!isAnimating()) {
			setProgress(0.0f);
		}
    }
}
