/*
 * Handles taps on tool bar items for a ToolbarActivity: the activity's menuListener gets the first
 * chance, and only taps it does not consume reach the built-in handling.
 */
package app.browser.container.presenter;

import android.view.View;

import app.toolbar.OnItemClickListener2;
import app.toolbar.ToolbarItem;

public class MenuItemClickHandler implements OnItemClickListener2 {
    public final ToolbarActivity activity;

    @Override
    public boolean onItemClick(View v, ToolbarItem item) {
        int id = item.id;
        boolean consumed = false;
        if (ToolbarActivity.getMenuListener(activity) != null) {
            consumed = ToolbarActivity.getMenuListener(activity).onItemClick(v, item);
        }
        if (!consumed) {
            id = item.id;
            // Id 1 closes the page through closeToolbar, and id 6 is swallowed with no action; any
            // other unconsumed id returns false.
            if (id == 1) {
                activity.closeToolbar();
                return true;
            }
            if (id == 6) {
                return true;
            }
        }

        return false;
    }

    public MenuItemClickHandler(ToolbarActivity activity) {
        this.activity = activity;
    }
}
