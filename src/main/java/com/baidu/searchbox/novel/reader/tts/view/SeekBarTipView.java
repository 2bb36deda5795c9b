/*
 * Shows a tip bubble above a seek bar and moves it sideways by setting the container's left
 * padding in proportion to progress. The tip starts GONE after initViews, becomes visible when
 * text is set, and restyles its text color and background on theme changes.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.novel.util.NovelUtils;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class SeekBarTipView extends BaseNovelCustomView {
    public RelativeLayout tipContainer;
    public TextView tipText;

    public SeekBarTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_voice_player_seekbar_tip_layout;
    }

    @Override
    public void initViews() {
        tipText = (TextView) findViewById(R.id.novel_voice_tv_seekbar_tip);
        tipContainer = (RelativeLayout) findViewById(R.id.novel_voice_rl_seekbar_tip_container);
        setVisibility(GONE);
        applyTipStyle();
    }

    public void setProgress(int progress, int max){
        if(tipText ==null || tipContainer==null){
            return;
        }
        // Scales the free width by progress/max, multiplying first so integer division keeps
        // precision: container 600, text 100, progress 30 and max 100 give a padding of 150. max
        // must be non-zero, and both widths are 0 before layout.
        int currentPosition = (tipContainer.getWidth()-tipText.getWidth())*progress/max;
        tipContainer.setPadding(currentPosition,0,0,0);
    }

    public void setTipText(String text){
        if(tipText!=null){
            tipText.setText(text);
        }
        // Makes the tip visible even when tipText is null.
        setVisibility(VISIBLE);
    }

    @Override
    public void onViewAttached() {

    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public void onThemeChanged() {
        applyTipStyle();

    }

    public final void applyTipStyle(){
        if(tipText!=null){
            tipText.setTextColor(NovelUtils.getColor(R.color.NC10));
            tipText.setBackground(NovelUtils.loadDrawable(R.drawable.novel_voice_seekbar_tip_bg));
        }
    }
}
