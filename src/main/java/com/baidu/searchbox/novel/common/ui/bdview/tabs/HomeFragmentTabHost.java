package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import java.util.List;

/**
 * The novel home's tab bar: a fragment tab host whose tabs show their tag's title.
 */
public class HomeFragmentTabHost extends FragmentTabHost {

    public HomeFragmentTabHost(Context context) {
        super(context);
    }

    public HomeFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the tabs whose tags are listed, in the bar's order; the others are hidden. */
    public void setTabItems(List<String> tags) {
        TabWidget widget = getTabWidget();
        if (widget == null) {
            return;
        }
        for (int i = 0; i < widget.getTabCount(); i++) {
            View tab = widget.getChildTabViewAt(i);
            Object tag = tab.getTag();
            tab.setVisibility(tag == null || tags == null || tags.contains(tag) ? View.VISIBLE : View.GONE);
        }
    }

    public void setSelectedTab(int index) {
        if (index >= 0 && getTabWidget() != null && index < getTabWidget().getTabCount() && index != getCurrentTab()) {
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
        if (index >= 0 && getTabWidget() != null && index < getTabWidget().getTabCount()) {
            View tab = getTabWidget().getChildTabViewAt(index);
            if (tab instanceof TextView) {
                ((TextView) tab).setText(title);
            }
        }
    }
}
