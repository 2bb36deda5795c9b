/*
 * A VIP-styled notice view for the top of the reader. bindViews looks up the child views of the
 * layout that getLayoutId names and asks an image loader to fill the banner layout with a
 * background image chosen by resource name. applyNightMode then recolours the top placeholder and
 * shows or hides a mask view to match the current night-mode state.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.reader2.NovelDialogImageLoader;

public class NovelReaderTopNoticeViewVIP extends NovelReaderTopNoticeBaseView {
    public RelativeLayout bannerLayout;
    public TextView titleView;
    public TextView descView;
    public TextView buttonView;
    public View topPlaceholderView;
    public View nightMask;

    public NovelReaderTopNoticeViewVIP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindViews() {
        topPlaceholderView = findViewById(R.id.v_top_placeholder_view);
        bannerLayout = findViewById(R.id.rl_banner_layout);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        buttonView = findViewById(R.id.tv_button);
        nightMask = findViewById(R.id.v_night_mask);
        // The banner is always loaded under the day image name and is never reloaded in
        // applyNightMode, so in night mode only the mask view overlay changes how the banner
        // looks.
        NovelDialogImageLoader imageLoader = new NovelDialogImageLoader();
        imageLoader.loadBaoyueImage(getContext(), getResources(), bannerLayout,
                "novel_bg_reader_top_notice_view_vip_day");
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_top_notice_vip;
    }

    @Override
    public void applyNightMode() {
        boolean nightMode = isNightMode();
        // These null checks keep applyNightMode harmless if it runs before bindViews has assigned
        // the fields, or if the layout lacks these ids.
        if (topPlaceholderView != null) {
            topPlaceholderView.setBackgroundColor(nightMode ? 0xff100a08 : 0xfffdf0eb);
        }
        if (nightMask != null) {
            nightMask.setVisibility(nightMode ? VISIBLE : GONE);
        }
    }
}
