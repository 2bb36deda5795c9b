/*
 * Wraps a toolbar item, either given or built from an id and optional view, and hands back that
 * item's view.
 */
package titlebar;

import android.view.View;

import app.novel.ad.AdRequestParams;
import app.toolbar.ToolbarItem;

public class ActionBarHolder implements AdRequestParams {
    public ToolbarItem delegate;
    public ActionBarHolder(ToolbarItem delegate) {
        this.delegate = delegate;
    }

    public ActionBarHolder(int id, View view) {
        delegate = new ToolbarItem(id,view);
    }

    public ActionBarHolder(int id) {
        delegate = new ToolbarItem(id);
    }

    /**
     * Null when no item was given.
     */
    public View getView() {
        return (null != delegate) ? delegate.view : null;
    }
}
