/*
 * Shows a TTS VIP Lottie animation in a light or night version. The int passed to either
 * IntListener callback picks the version: 0 gives the light JSON and any other value gives the
 * night one. Both callbacks load through NovelUtils.playLottieDefault using the shared
 * "lottie/tts/images" folder. onPageScrolled also stops the current run, starts playback and then
 * sets the static stop drawable.
 */
package com.baidu.searchbox.discovery.novel.view;

import app.novel.core.ui.res.support.NovelResources;
import app.novel.util.NovelUtils;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.example.novelaarmerge.R;

import reader.listener.IntListener;

public class BdReaderVoicelLottieView extends LottieAnimationView implements IntListener {

	public BdReaderVoicelLottieView(Context context) {
		super(context);
	}

	public BdReaderVoicelLottieView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BdReaderVoicelLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Only this constructor shows the stop drawable from the start. The one- and two-argument
		// constructors leave the view empty until a callback loads an animation.
		setImageDrawable(NovelResources.loadDrawable(R.drawable.novel_voice_tts_ai_play_stop));
	}

	@Override
	public void onPageSelected(int position) {
		// The parameter is named position but is read as a theme flag. This method only loads the
		// asset and does not call playAnimation itself.
		NovelUtils.playLottieDefault(this, (position == 0 ? "lottie/tts/reader_vip_animation_light.json" : "lottie/tts/reader_vip_animation_night.json"), "lottie/tts/images", 0);
	}

	@Override
	public void onPageScrolled(int theme) {
		// Cancelling first stops the running composition before a new asset is loaded into the
		// same view.
		cancelAnimation();
		NovelUtils.playLottieDefault(this, (theme == 0 ? "lottie/tts/reader_vip_animation_light.json" : "lottie/tts/reader_vip_animation_night.json"), "lottie/tts/images", 0);
		playAnimation();
		setImageDrawable(NovelResources.loadDrawable(R.drawable.novel_voice_tts_ai_play_stop));
	}
}
