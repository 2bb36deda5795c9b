/*
 * Wraps a single TextView inflated from a layout and keeps it in iconView for callers to fill.
 */
package com.baidu.searchbox.novel.common.ui.bdview.novelmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

/**
 * 菜单中背景图标的View
 */
public class BgIconView extends FrameLayout {

    public TextView iconView;

    public BgIconView(Context context) {
        super(context);
        initView();
    }

    public BgIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
    * 初始化iconView
    */
    public final void initView() {
        // Inflating with a null root drops the layout attributes of the XML root, and the cast
        // below requires that root to be a TextView.
        View view = inflate(getContext(), R.layout.novel_commonmenu_common_menu_bg_icon_view2, null);
        addView(view);
        iconView = (TextView) view;
    }
}
