/*
 * Shows a single login text button for the reader: bindViews finds the button in the inflated
 * layout, and applyTheme sets its text colour and background from shared colour and drawable
 * resources.
 */
package com.baidu.searchbox.novel.reader.widget;

import app.novel.util.NovelUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelReaderLoginBtnView extends BaseNovelCustomView {

    public TextView loginButton;

    public NovelReaderLoginBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {

    }

    @Override
    public void bindViews() {
        loginButton = findViewById(R.id.tv_login);
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_login_btn;
    }

    @Override
    @SuppressLint("PrivateResource")
    public void applyTheme() {
        // The null check lets applyTheme run harmlessly before bindViews has found the button, or
        // when the layout has no view with that id.
        if (loginButton != null) {
            loginButton.setTextColor(NovelUtils.getColor(R.color.GC84));
            loginButton.setBackground(NovelUtils.loadDrawable(R.drawable.novel_shape_reader_btn_bg_nc1));
        }
    }

    @Override
    public boolean isThemeAware() {
        return true;
    }

}
