package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The catalog's expandable list (volumes with their chapters). Its adapter tells, for a row, how the pinned
 * group header stands: 0 hidden (a collapsed group row), 1 shown (a child row), 2 pushed up (the group's last child).
 */
public class HeaderFixedExpandableListView extends ExpandableListView {

    /** The adapter side of the pinned header. */
    public interface HeaderAdapter {
        int getHeaderState(int groupPosition, int childPosition);
    }

    public HeaderFixedExpandableListView(Context context) {
        super(context);
    }

    public HeaderFixedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The group header view pinned over the list's top. */
    public android.view.View headerView;

    /** Sets the pinned group header view. */
    public void setHeaderView(android.view.View header) {
        headerView = header;
        requestLayout();
    }

    /** The pinned header state of the first visible row (-1 without an adapter of that kind). */
    public int getHeaderState() {
        if (!(getExpandableListAdapter() instanceof HeaderAdapter)) {
            return -1;
        }
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        return ((HeaderAdapter) getExpandableListAdapter()).getHeaderState(group, child);
    }
}
