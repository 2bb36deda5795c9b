/*
 * Custom view that inflates a layout with one text view for the ad's remaining time and recolours
 * that text for the day or night theme.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvRemainTimeView extends BaseNovelCustomView {

    public TextView remainTimeText;

    public NovelAdVvRemainTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_remain_time;
    }

    @Override
    public void findViews() {
        // Kept in a field so updateTheme can recolour it; it stays null if the inflated layout has
        // no view with this id.
        remainTimeText = (TextView) findViewById(R.id.tv_ad_remain_time);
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
        // Night picks white at alpha 0x7F (127 of 255, about half opacity) and day picks opaque
        // white; isNightMode here returns false, so the day colour is the one applied.
        boolean enabled = isNightMode();
        if(remainTimeText != null) {
            remainTimeText.setTextColor(enabled ? 0x7FFFFFFF : 0xFFFFFFFF);
        }
    }

    public boolean nightMode;

    public boolean isNightMode() {
        return false;
    }
}
