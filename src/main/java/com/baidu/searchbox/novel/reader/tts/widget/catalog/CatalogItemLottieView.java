package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import catalog.CatalogLottieRunnable;
import reader.listener.IntListener;

/**
 * 要用在一页的多个item视图中
 */
public class CatalogItemLottieView extends LottieAnimationView implements IntListener {

    public CatalogItemLottieView(Context context) {
        super(context);
    }

    public CatalogItemLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatalogItemLottieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onPageSelected(int position) {
        // Start is delayed by 50 ms and posted on this view, so it runs after the current layout
        // pass.
        postDelayed(new CatalogLottieRunnable(this, position), 50);
    }

    @Override
    public void onPageScrolled(int position) {
        // The adapter calls this for every unselected row on each bind, so it has to be safe to
        // repeat.
        NCJhUlĀNCJhUlܹĀ();
        if(!fwhEGĒfwhEGࠇĒ()) {
            tA0GvňtA0Gvཝň(0.0F);
        }
        XNQzoĕXNQzo୭ĕ();
    }


    /** Stops the playing animation of a row that is not read now. */
    public void NCJhUlĀNCJhUlܹĀ() {
        cancelAnimation();
    }

    public boolean fwhEGĒfwhEGࠇĒ() {
        return isAnimating();
    }

    /** Shows the animation at a point (0: its first frame). */
    public void tA0GvňtA0Gvཝň(float progress) {
        setProgress(progress);
    }

    /** Drops a view animation still attached. */
    public void XNQzoĕXNQzo୭ĕ() {
        clearAnimation();
    }
}
