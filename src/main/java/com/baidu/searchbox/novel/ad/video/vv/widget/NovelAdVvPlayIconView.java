/*
 * Displays a play icon whose image is chosen from the public night flag each time applyTheme runs.
 * Setting night alone does not change the image, so applyTheme must be called afterwards.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvPlayIconView extends BaseNovelCustomView {
    public ImageView playIconView;

    public NovelAdVvPlayIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_play_icon;
    }

    @Override
    public void parseAttrs(AttributeSet attrs) {

    }

    @Override
    public void clearState() {

    }

    @Override
    public void initViews() {
        playIconView = findViewById(R.id.iv_play_icon);
    }

    @Override
    public void restore() {

    }

    @Override
    public void applyTheme() {
        if (playIconView != null) {
            // A missing icon view skips the update.
            playIconView.setImageResource(isNight() ? R.drawable.novel_ic_video_play_icon_night : R.drawable.novel_ic_video_play_icon_day);
        }
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    /**
     * Read by isNight. It defaults to false, which selects the day icon.
     */
    public boolean night;

    public boolean isNight() {
        return night;
    }
}
