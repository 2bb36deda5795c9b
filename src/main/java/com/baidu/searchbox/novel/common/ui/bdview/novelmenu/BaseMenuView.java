/*
 * Builds a menu shell: the constructor inflates a layout with a content area and a cancel text,
 * tints them and gives the menu itself a click listener. Callers put their menu body into the
 * content area with setContentView. They may also place one extra view centered at the top with
 * setTopView, which tracks it so that a later call or removeTopView can take it out. applyTheme
 * swaps backgrounds and cancel colors for each page direction, and subclasses override
 * hasMultipleRows.
 */
package com.baidu.searchbox.novel.common.ui.bdview.novelmenu;

import app.novel.util.NovelUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.menu.popup.EmptyClickListener;
import reader.core.base.ui.widget.common.menu.style.PageDirection;

/** 带底部取消按钮的菜单基类 */
public class BaseMenuView extends RelativeLayout {

    public LinearLayout contentLayout;
    public TextView cancelView;
    public View contentView;
    public View topView;

    public BaseMenuView(Context context) {
        // Delegates, as the two-argument constructor does, to the three-argument constructor,
        // where all setup happens.
        this(context, null, 0);
    }

    public BaseMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.novel_commonmenu_common_menu_base_view_layout2, this);
        cancelView = findViewById(R.id.cancel);
        contentLayout = findViewById(R.id.content_layout);

        Drawable drawable = NovelUtils.loadDrawable(R.drawable.bdreader_menu_background);
        // The background is recolored only when it loads as a GradientDrawable; any other drawable
        // is used as loaded.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(NovelUtils.getColor(R.color.GC19));
        }
        contentLayout.setBackground(drawable);
        cancelView.setBackgroundColor(NovelUtils.getColor(R.color.GC19));
        cancelView.setTextColor(NovelUtils.getColor(R.color.GC1));

        setOnClickListener(new EmptyClickListener(this));
    }

    public void setCancelListener(OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    /** 把内容View添加到内容布局的最前面 */
    public void setContentView(View view, LinearLayout.LayoutParams params) {
        if (view == null) {
            return;
        }
        this.contentView = view;
        // Index 0 puts the view ahead of children already in the content layout. A second call
        // adds another view in front without removing the first, and contentView then points to
        // the newer one.
        contentLayout.addView(view, 0, params);
    }

    /**
    * 把{@link #topView}从父布局中移除
    */
    public void removeTopView() {
        if (topView == null) {
            return;
        }
        if (topView.getParent() instanceof ViewGroup) {
            ((ViewGroup) topView.getParent()).removeView(topView);
        }
        // The reference is cleared even when the view had no ViewGroup parent, so setTopView can
        // accept that view again.
        topView = null;
    }

    public void applyTheme(PageDirection pageDirection) {
        Resources res = this.getResources();
        int ordinal = pageDirection.ordinal();
        // Only the first two PageDirection constants are handled. Any other ordinal returns early
        // and leaves backgrounds, colors and alpha as they were.
        if (ordinal == 0) {
            contentLayout.setBackground(res.getDrawable(R.drawable.novel_commonmenu_common_menu_content_bg));
            cancelView.setBackgroundColor(res.getColor(R.color.common_menu_cancel_text_color_bg));
            cancelView.setTextColor(res.getColorStateList(R.color.novel_commonmenu_common_menu_cancel_text_color_day));
        } else if (ordinal == 1) {
            contentLayout.setBackground(res.getDrawable(R.drawable.novel_commonmenu_common_menu_content_bg_photos));
            cancelView.setBackgroundColor(res.getColor(R.color.common_menu_text_cancel_bg_dark));
            cancelView.setTextColor(res.getColorStateList(R.color.novel_commonmenu_common_menu_cancel_text_color_night));
        } else {
            return;
        }
        cancelView.setAlpha(1f);
    }

    /**
    * 在顶部居中显示一个View
    */
    public void setTopView(View topView, RelativeLayout.LayoutParams params) {
        // Passing the current top view does nothing, so that view is not removed and re-added.
        if (topView == null || topView == this.topView) {
            return;
        }
        if (params == null) {
            params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
        }
        params.addRule(CENTER_HORIZONTAL);
        removeTopView();
        // The new view is first detached from any other parent, because addView rejects a view
        // that still has one.
        if (topView.getParent() instanceof ViewGroup) {
            ((ViewGroup) topView.getParent()).removeView(topView);
        }
        topView.setId(R.id.menu_top_view);
        this.addView(topView, params);
        this.topView = topView;
    }

    /**
    * 获取内容View
    */
    public View getContentView() {
        return contentView;
    }

    /**
    * 用于判断当前菜单是否有多行菜单
    */
    public boolean hasMultipleRows() {
        // The base menu always reports multiple rows; subclasses narrow this.
        return true;
    }
}
