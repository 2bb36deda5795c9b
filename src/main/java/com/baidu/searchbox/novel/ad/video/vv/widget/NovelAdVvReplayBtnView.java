/*
 * Custom view for a replay button made of an icon and a label, inflated from its layout, whose
 * icon drawable and label colour switch between day and night variants.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvReplayBtnView extends BaseNovelCustomView {

    public ImageView replayIcon;
    public TextView replayText;

    public NovelAdVvReplayBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_replay_btn;
    }

    @Override
    public void findViews() {
        // Both children are looked up once and cached; either may be null if the layout lacks the
        // id, which updateTheme tolerates by checking each one.
        replayIcon = (ImageView) findViewById(R.id.iv_replay_icon);
        replayText = (TextView) findViewById(R.id.tv_replay_text);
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
        // One flag picks both the drawable pair and the text colour, so icon and label change
        // together; night uses half-transparent white (alpha 0x7F) and day uses opaque white.
        boolean enabled = isNightMode();
        if(replayIcon != null) {
             replayIcon.setImageResource(enabled ? R.drawable.novel_ic_vv_replay_btn_night : R.drawable.novel_ic_vv_replay_btn_day);
        }
        if(replayText != null) {
             replayText.setTextColor(enabled ? 0x7FFFFFFF : 0xFFFFFFFF);
        }
    }

    public boolean nightMode;

    /**
     * Returns false, so updateTheme takes the day branch.
     */
    public boolean isNightMode() {
        return false;
    }
}
