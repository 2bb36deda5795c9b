/*
 * Top notice banner for a gift reward, built on the base notice view's touch and click handling.
 * bindViews caches the children and sets the banner background through NovelDialogImageLoader from
 * a day-named image. applyTheme then switches only the placeholder colour and the night mask, and
 * leaves the banner untouched.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.reader2.NovelDialogImageLoader;

public class NovelReaderTopNoticeViewGiftReward extends NovelReaderTopNoticeBaseView {

    public RelativeLayout bannerLayout;
    public TextView titleText;
    public TextView buttonText;
    public NovelContainerImageView iconImage;
    public View placeholderView;
    public View nightMask;

    public NovelReaderTopNoticeViewGiftReward(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindViews() {
        placeholderView = findViewById(R.id.v_top_placeholder_view);
        titleText = findViewById(R.id.tv_title);
        buttonText = findViewById(R.id.tv_button);
        nightMask = findViewById(R.id.v_night_mask);
        iconImage = findViewById(R.id.sd_icon);
        bannerLayout = findViewById(R.id.rl_banner_layout);
        // As in the other notice banners, the icon is excluded from the global colour filter.
        if (iconImage != null) {
            iconImage.setUseGlobalColorFilter(false);
        }
        NovelDialogImageLoader novelDialogImageLoader = new NovelDialogImageLoader();
        // The banner background is loaded once here under its day name. Unlike the add-shelf
        // banner, no night variant is chosen later.
        novelDialogImageLoader.loadAuthImage(getContext(),getResources(),bannerLayout,"novel_bg_reader_top_notice_view_gift_reward_day");
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_top_notice_gift_reward;
    }

    @Override
    public void applyTheme() {
        boolean nightMode = isNightMode();
        if (placeholderView != null) {
            placeholderView.setBackgroundColor(nightMode ? 0xFF100A08 : 0xFFFDF0EB);
        }
        if (nightMask != null) {
            nightMask.setVisibility(nightMode ? VISIBLE : GONE);
        }
    }

}
