package app.toolbar;

import android.view.View;

public class ToolbarItem {
    public int id;
    public View view;
    /**
     * When true, ToolbarLayout attaches no click listener to this item's view.
     */
    public boolean clickDisabled;

    public ToolbarItem(int id) {
        this.id = id;
    }

    public ToolbarItem(int id, View view) {
        this.id = id;
        this.view = view;
    }
}
