/*
 * Draws a next-page button as a single text view whose outlined background and text color follow
 * isNight. Because isNight returns false, the white-stroke day style is the one applied.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvNextPageBtnView extends BaseNovelCustomView {
    public TextView nextPageView;
    public NovelAdVvNextPageBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_next_page_btn;
    }

    @Override
    public void parseAttrs(AttributeSet attrs) {

    }

    @Override
    public void clearState() {

    }

    @Override
    public void initViews() {
        nextPageView = findViewById(R.id.tv_next_page);
    }

    @Override
    public void restore() {

    }

    @Override
    public void applyTheme() {
        boolean night = isNight();
        if (nextPageView != null) {
            // Night uses the semi-transparent stroke drawable and text color, and day uses the
            // fully white ones. A missing text view skips both.
            nextPageView.setBackgroundResource( night? R.drawable.novel_bg_shape_stroke_color_7fffffff_corners_4 : R.drawable.novel_bg_shape_stroke_color_ffffffff_corners_4);
            nextPageView.setTextColor(night ? 0x7fffffff : Color.WHITE);
        }
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    /**
     * Always false, so applyTheme takes the day branch.
     */
    public boolean isNight() {
        return false;
    }
}
