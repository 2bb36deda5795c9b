/*
 * Operation-style top notice banner whose background can come from a remote image: callers set
 * imageUrl, and applyTheme shows that URL in day mode or a bundled night drawable at night.
 * bindViews caches the children and excludes the three images from the global colour filter.
 * Clicks and swipes come from the base view.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

public class NovelReaderTopNoticeViewOptA extends NovelReaderTopNoticeBaseView {

    public TextView titleText;
    public TextView descText;
    public TextView buttonText;
    public NovelContainerImageView backgroundImage;
    public NovelContainerImageView iconImage;
    public NovelContainerImageView buttonBgImage;
    public View placeholderView;
    public View nightMask;
    /**
     * Must be set before applyTheme runs for the background to show; a null or empty value leaves
     * the background image as it is.
     */
    public String imageUrl;

    public NovelReaderTopNoticeViewOptA(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindViews() {
        placeholderView = findViewById(R.id.v_top_placeholder_view);
        titleText = findViewById(R.id.tv_title);
        descText = findViewById(R.id.tv_desc);
        buttonText = findViewById(R.id.tv_button);
        nightMask = findViewById(R.id.v_night_mask);
        backgroundImage = findViewById(R.id.sd_background);
        iconImage = findViewById(R.id.sd_icon);
        buttonBgImage = findViewById(R.id.sd_button_bg);
        if (backgroundImage != null) {
            backgroundImage.setUseGlobalColorFilter(false);
        }
        if (iconImage != null) {
            iconImage.setUseGlobalColorFilter(false);
        }
        if (buttonBgImage != null) {
            buttonBgImage.setUseGlobalColorFilter(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_top_notice_operation_a;
    }

    @Override
    public void applyTheme() {
        boolean nightMode = isNightMode();
        if (placeholderView != null) {
            placeholderView.setBackgroundColor(nightMode ? 0xFF100A08 : 0xFFFDF0EB);
        }
        // The night drawable also depends on a URL being set: with imageUrl null or empty, neither
        // branch runs and the background keeps whatever it showed before.
        if (backgroundImage != null && !TextUtils.isEmpty(imageUrl)) {
            if (nightMode) {
                backgroundImage.setImageResource(R.drawable.novel_bg_reader_top_notice_operate_a_night);
            } else {
                backgroundImage.setImageUrl(imageUrl);
            }
        }
        if (nightMask != null) {
            nightMask.setVisibility(nightMode ? VISIBLE : GONE);
        }
    }

}
