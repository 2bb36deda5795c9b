/*
 * Shows a single new-user bonus label: callers set its text through setBonusText, and applyTheme
 * sets its colour and background from shared resources.
 */
package com.baidu.searchbox.novel.reader.widget;

import app.novel.util.NovelUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelReaderNewUserBonusView extends BaseNovelCustomView {

    public TextView bonusText;

    public NovelReaderNewUserBonusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {

    }

    @Override
    public void bindViews() {
        bonusText = findViewById(R.id.tv_text);
    }

    public void setBonusText(String text) {
        // Before bindViews has found the label, or if the layout lacks it, the text is silently
        // dropped rather than stored for later.
        if (bonusText != null) {
            bonusText.setText(text);
        }
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_new_user_bonus;
    }

    @Override
    @SuppressLint("PrivateResource")
    public void applyTheme() {
        // Uses the same text colour and background drawable as the reader login button, so the two
        // views look alike.
        if (bonusText != null) {
            bonusText.setTextColor(NovelUtils.getColor(R.color.GC84));
            bonusText.setBackground(NovelUtils.loadDrawable(R.drawable.novel_shape_reader_btn_bg_nc1));
        }
    }

    @Override
    public boolean isThemeAware() {
        return true;
    }

}
