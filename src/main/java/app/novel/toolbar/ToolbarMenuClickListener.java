/*
 * Forwards each toolbar item click to a DetailClickListener, passing the anchor view and a holder
 * built from the item's id. It always returns false, and clicks are dropped when the listener is
 * null.
 */
package app.novel.toolbar;

import android.view.View;

import app.discovery.novel.listener.DetailClickListener;
import app.toolbar.OnItemClickListener2;
import app.toolbar.ToolbarItem;
import titlebar.ActionBarHolder;

public class ToolbarMenuClickListener implements OnItemClickListener2 {
    public final DetailClickListener listener;

    public ToolbarMenuClickListener(NovelToolbarActivity source, DetailClickListener sink) {
        this.listener = sink;
    }

    @Override
    public boolean onItemClick(View anchor, ToolbarItem item) {
        if (listener != null) {
            listener.onDetailClick(anchor, new ActionBarHolder(item.id));
        }
        return false;
    }
}
