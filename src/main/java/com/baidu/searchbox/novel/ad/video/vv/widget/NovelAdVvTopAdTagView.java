/*
 * Custom view that shows an ad tag label from its layout and tints that label for the current
 * theme.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvTopAdTagView extends BaseNovelCustomView {

    public TextView adTagText;

    public NovelAdVvTopAdTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_top_ad_tag;
    }

    @Override
    public void findViews() {
        // Cached for updateTheme; it may be null if the id is absent from the layout.
        adTagText = (TextView) findViewById(R.id.tv_ad_tag);
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void applyAttributes(AttributeSet attrs) {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public boolean supportsTheme() {
        return true;
    }

    @Override
    public void updateTheme() {
        // Night gives white with alpha 0x7F and day gives opaque white; isNightMode returns false
        // here, so the day colour is set.
        boolean enabled = isNightMode();
        if(adTagText != null) {
            adTagText.setTextColor(enabled ? 0x7FFFFFFF : 0xFFFFFFFF);
        }
    }

    public boolean nightMode;

    public boolean isNightMode() {
        return false;
    }
}
