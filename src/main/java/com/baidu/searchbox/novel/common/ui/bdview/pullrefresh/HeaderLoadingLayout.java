/*
 * Header for pull-to-refresh, with an arrow that flips between two angles, a progress bar, and
 * hint and time texts, all switched by the load-state callbacks. initViews binds the children and
 * builds two 120 ms arrow rotations. onStateChanged makes the arrow visible and hides the progress
 * bar before delegating. onRefreshing then turns the arrow, onNormal turns it back only when
 * coming from RELEASE_TO_REFRESH, and onLoading swaps the arrow for the progress bar.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;
import pullrefresh.pullrefresh.listeners.core.common.model.state.listeners.EmotionType;

public class HeaderLoadingLayout extends LoadingLayout {

    public RelativeLayout contentLayout;
    public ImageView arrowImageView;
    public ProgressBar progressBar;
    public TextView timeTextView;
    public TextView hintTextView;
    public TextView lastUpdateTimeTextView;

    public Animation rotateUpAnimation;
    public Animation rotateDownAnimation;
    
    public HeaderLoadingLayout(Context context) {
        super(context, null);
        initViews(context);
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    
    public final void initViews(Context context) {
        contentLayout = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
        
        arrowImageView = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
        hintTextView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);
        timeTextView = (TextView) findViewById(R.id.pull_to_refresh_header_time);
        lastUpdateTimeTextView = (TextView) findViewById(R.id.pull_to_refresh_last_update_time_text);

        // Both animations rotate half a turn about the arrow's center, and setFillAfter keeps the
        // end angle, so the arrow stays flipped after the animation ends until the opposite one
        // runs.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(120);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(120);
        rotateDownAnimation.setFillAfter(true);
    }


    @Override
    public void onPulling() {
        // clearAnimation drops any kept rotation, so the arrow snaps back to its unrotated angle
        // while pulling.
        arrowImageView.clearAnimation();
        hintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    public void onStateChanged(EmotionType curState,
            EmotionType oldState) {
        arrowImageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    public int getLoadingHeight() {
        // contentLayout's height is 0 before layout; the dimension resource covers a missing
        // content view.
        if(null!=contentLayout) {
            return contentLayout.getHeight();
        }
        return (int)this.getResources().getDimension(R.dimen.picture_pull_to_refresh_height_height);
    }

    @Override
    public void onNormal() {
        // The arrow is animated back only when the previous state was RELEASE_TO_REFRESH; from any
        // other state it is left as it is.
        if (EmotionType.RELEASE_TO_REFRESH == getPreviousState()) {
            arrowImageView.clearAnimation();
            arrowImageView.startAnimation(rotateDownAnimation);
        }
        hintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    public void onLoading() {
        arrowImageView.clearAnimation();
        arrowImageView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    @Override
    public View createLoadingView(Context context, ViewGroup container,
            AttributeSet attrs) {
        View header = LayoutInflater.from(context).inflate(R.layout.novel_pullrefresh_pulltorefresh_header,container,false);
        return header;
    }

    @Override
    public void onRefreshing() {
        // Clearing first cancels any rotation still running, so this one starts cleanly from 0
        // degrees.
        arrowImageView.clearAnimation();
        arrowImageView.startAnimation(rotateUpAnimation);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        // An empty or null label hides the label view but keeps its space, and the time text is
        // set either way.
        lastUpdateTimeTextView.setVisibility(TextUtils.isEmpty(releaseLabel) ? View.INVISIBLE : View.VISIBLE);
        timeTextView.setText(releaseLabel);
    }


}
