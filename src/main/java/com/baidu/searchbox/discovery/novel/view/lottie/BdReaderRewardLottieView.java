/*
 * Plays the reward Lottie animation. onPageSelected pauses it. onPageScrolled restarts it from
 * frame 0 in the requested theme, using themeMode to reload only when the theme changes and to run
 * the one-time setup once.
 */
package com.baidu.searchbox.discovery.novel.view.lottie;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import reader.listener.IntListener;

public class BdReaderRewardLottieView extends LottieAnimationView implements IntListener {

	// -1 until the first theme has been applied
	public int themeMode = -1;

	public BdReaderRewardLottieView(Context context) {
		super(context);
	}

	public BdReaderRewardLottieView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BdReaderRewardLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onPageSelected(int position) {
		pauseAnimation();
	}

	@Override
	public void onPageScrolled(int theme) {
		setProgress(0.0f);
		// Example: the first call with theme 1 finds themeMode -1, loads the night JSON and sets
		// repeat and speed. A second call with 1 skips the reload. A later call with 0 loads the
		// light JSON.
		if (themeMode < 0 || themeMode != theme) {
			setAnimation(theme == 0 ? "lottie/reward/playing_light.json" : "lottie/reward/playing_night.json");
		}
		if (themeMode < 0) {
			// A repeat count of 1 plays the animation twice per trigger, at 1.2x speed.
			setRepeatCount(1);
			setSpeed(1.2f);
		}
		themeMode = theme;
		playAnimation();
	}
}
