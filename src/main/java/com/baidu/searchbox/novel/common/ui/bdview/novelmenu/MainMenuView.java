/*
 * Fills BaseMenuView's content area with a vertical container of two horizontal RecyclerViews
 * separated by a one-pixel divider; the divider and the second list start hidden. The container is
 * handed to setContentView, and setHeaderView can put one header above the first list. applyTheme
 * colors the divider before the base theming runs, and hasMultipleRows answers from the size of
 * items.
 */
package com.baidu.searchbox.novel.common.ui.bdview.novelmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.novel.util.NovelUtils;

import com.example.novelaarmerge.R;

import java.util.List;

import reader.core.base.ui.widget.common.menu.style.PageDirection;
import animation.interpolator.curve.BezierCurve;

/**
* 主菜单View，可分两行展示菜单项
*/
public class MainMenuView extends BaseMenuView {

    public RecyclerView primaryList;
    public RecyclerView secondaryList;
    public View divider;
    public LinearLayout container;

    // 头部视图
    public View headerView;

    public List<List<Object>> items;

    public MainMenuView(Context context) {
        this(context, null, 0);
    }

    public MainMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The container and both lists receive the same attrs and defStyleAttr that were passed to
        // this menu.
        container = new LinearLayout(context, attrs, defStyleAttr);
        container.setOrientation(LinearLayout.VERTICAL);
        primaryList = new RecyclerView(context, attrs, defStyleAttr);
        primaryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(primaryList, params);

        divider = new View(context);
        divider.setVisibility(View.GONE); // 默认分割线不显示
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // Equal left and right margins inset the divider from both edges.
        params.leftMargin = params.rightMargin = getResources().getDimensionPixelSize(R.dimen.main_menu_divider_margin);
        container.addView(divider, params);
        secondaryList = new RecyclerView(context, attrs, defStyleAttr);
        secondaryList.setVisibility(View.GONE);
        secondaryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        container.addView(secondaryList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setContentView(container, params);
    }

    private void setHeaderView(View view) {
        // Setting the same view again changes nothing, including null when no header is set.
        if (view == headerView) {
            return;
        }
        if (headerView != null) {
            container.removeView(headerView);
        }
        headerView = view;
        if (view != null) {
            try {
                // Index 0 keeps the header above the first list. If addView throws, for example
                // because the view already has a parent, the exception is dropped while headerView
                // still refers to the view.
                container.addView(view, 0);
            } catch (Exception e) {
            }
        }
    }

    public void setCurve(BezierCurve curve) {
    }

    @Override
    public void applyTheme(PageDirection pageDirection) {
        // Only DARK takes the night split color. Every other direction, such as the first
        // constant, gets the day color, including directions for which the base class returns
        // early.
        int splitColorId = PageDirection.DARK.equals(pageDirection) ? R.color.common_menu_split_line_night_dark :
                R.color.common_menu_share_split_line_day;
        divider.setBackgroundColor(NovelUtils.getColor(splitColorId));
        super.applyTheme(pageDirection);
    }

    @Override
    public boolean hasMultipleRows() {
        // For example, two inner lists give true, one gives false, and a null list gives false.
        return items != null && items.size() > 1;
    }
}
