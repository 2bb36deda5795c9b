/*
 * Top notice banner prompting an add-to-shelf action. bindViews caches the title, description,
 * button, icon, placeholder and night mask, and applyTheme switches the placeholder colour, the
 * banner drawable and the mask visibility between day and night. Touch handling and the click
 * listener come from the base view.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

public class NovelReaderTopNoticeViewAddShelf extends NovelReaderTopNoticeBaseView {

    public RelativeLayout bannerLayout;
    public TextView titleText;
    public TextView descText;
    public TextView buttonText;
    public NovelContainerImageView iconImage;
    public View placeholderView;
    public View nightMask;

    public NovelReaderTopNoticeViewAddShelf(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindViews() {
        placeholderView = findViewById(R.id.v_top_placeholder_view);
        bannerLayout = findViewById(R.id.rl_banner_layout);
        titleText = findViewById(R.id.tv_title);

        descText = findViewById(R.id.tv_desc);
        buttonText = findViewById(R.id.tv_button);
        nightMask = findViewById(R.id.v_night_mask);
        iconImage = findViewById(R.id.sdv_icon);
        // The icon calls setUseGlobalColorFilter(false); the night styling for this banner comes
        // from applyTheme and the mask instead.
        if (iconImage != null) {
            iconImage.setUseGlobalColorFilter(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_top_notice_add_shelf;
    }

    @Override
    public void applyTheme() {
        // Night mode is read once and used for all three updates, so they always agree. Each view
        // is null-checked because applyTheme may run before bindViews, or against a layout that
        // lacks that id.
        boolean nightMode = isNightMode();
        if (placeholderView != null) {
            placeholderView.setBackgroundColor(nightMode ? 0xFF100A08 : 0xFFFDF0EB);
        }
        if (bannerLayout != null) {
            bannerLayout.setBackgroundResource(nightMode
                    ? R.drawable.novel_bg_reader_top_notice_view_800_night
                    : R.drawable.novel_bg_reader_top_notice_view_800_day);
        }
        if (nightMask != null) {
            nightMask.setVisibility(nightMode ? VISIBLE : GONE);
        }
    }

}
