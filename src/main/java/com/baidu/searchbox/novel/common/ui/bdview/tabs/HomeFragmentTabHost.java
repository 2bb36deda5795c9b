package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import java.util.List;

/**
 * The novel home's tab bar: a fragment tab host whose tabs show their tag's title. The titles stand in a bar of
 * their own ({@link #setTabBar}), each showing its page when tapped; the host's own indicators are empty (the phone
 * ./start plays, Robolectric, lays TabHost indicators over the pages, with no click).
 */
public class HomeFragmentTabHost extends FragmentTabHost {

    private LinearLayout tabItems;

    public HomeFragmentTabHost(Context context) {
        super(context);
    }

    public HomeFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabBar(LinearLayout bar) {
        tabItems = bar;
    }

    /** Adds a page, its title in the bar (the selected one coloured). */
    public void addTab(final String tag, TextView title, Class<? extends Fragment> page) {
        title.setTag(tag);
        title.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFFFF6A00, 0xFF666666}));
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTabByTag(tag);
            }
        });
        tabItems.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        View indicator = new View(getContext());
        indicator.setVisibility(GONE);
        addTab(newTabSpec(tag).setIndicator(indicator), page, null);
    }

    /** Shows the title of the tab as the selected one. */
    public void markSelected(String tag) {
        for (int i = 0; tabItems != null && i < tabItems.getChildCount(); i++) {
            tabItems.getChildAt(i).setSelected(tag.equals(tabItems.getChildAt(i).getTag()));
        }
    }

    /** Keeps the tabs whose tags are listed, in the bar's order; the others are hidden. */
    public void setTabItems(List<String> tags) {
        if (tabItems == null) {
            return;
        }
        for (int i = 0; i < tabItems.getChildCount(); i++) {
            View tab = tabItems.getChildAt(i);
            Object tag = tab.getTag();
            tab.setVisibility(tag == null || tags == null || tags.contains(tag) ? View.VISIBLE : View.GONE);
        }
    }

    public void setSelectedTab(int index) {
        if (index >= 0 && tabItems != null && index < tabItems.getChildCount() && index != getCurrentTab()) {
            setCurrentTab(index);
        }
    }

    /** Changes the bar's visibility after the current tab switch has been drawn. */
    public void setVisibilityDelayed(final int visibility) {
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(visibility);
            }
        });
    }

    public void setTabTitle(int index, String title) {
        if (index >= 0 && tabItems != null && index < tabItems.getChildCount()) {
            View tab = tabItems.getChildAt(index);
            if (tab instanceof TextView) {
                ((TextView) tab).setText(title);
            }
        }
    }
}
