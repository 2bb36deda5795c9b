package app.toolbar;

import android.view.View;

public class ToolbarItem {
    public int id;
    public View view;
    /**
     * When true, ToolbarLayout attaches no click listener to this item's view.
     */
    public boolean clickDisabled;

    /** What the item does (its id code: 9 = share ...). */
    public int type;

    public ToolbarItem(int id) {
        this.id = id;
        this.type = id;
    }

    public ToolbarItem(int id, View view) {
        this.id = id;
        this.type = id;
        this.view = view;
    }
}
