package com.baidu.searchbox.reader.view.viewpager;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The row of tab titles over the reader's pager (catalog, bookmarks ...). */
public class ReaderPagerTabBar extends LinearLayout {

    /** Listens to the tab bar of the chapter menu's header. */
    public interface ReaderPagerTabListener {
    }

    private final List<TextView> titleViews = new ArrayList<>();

    public ReaderPagerTabBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Adds a tab with title. */
    public TextView addTab(CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        titleViews.add(tab);
        return tab;
    }

    public List<TextView> getTitleViews() {
        return titleViews;
    }
}
