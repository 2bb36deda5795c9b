/*
 * Translates between the presenter's PageDelegate, which uses ToolbarItem, and a
 * NovelBrowserCallback, which uses ActionBarHolder. Items sent to the callback are wrapped in a
 * new ActionBarHolder on each call, and items returned are unwrapped through their delegate field.
 * The boolean and string queries forward to differently named callback methods.
 */
package app.novel.ui.browser.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.browser.container.presenter.webclient.listener.PageDelegate;
import app.toolbar.ToolbarItem;
import titlebar.ActionBarHolder;

public class NovelCallbackAdapter implements PageDelegate {

    public final NovelBrowserCallback callback;

    public NovelCallbackAdapter(NovelActivityBridge bridge, NovelBrowserCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onItemClick(View itemView, ToolbarItem item) {
        // A null item is passed on as null rather than wrapped, so the callback must accept a null
        // holder.
        if (item == null) {
            return callback.onItemClick(itemView, null);
        }
        return callback.onItemClick(itemView, new ActionBarHolder(item));
    }

    @Override
    public List<ToolbarItem> getItems() {
        List<ActionBarHolder> items = callback.getItems();
        // Null and empty lists both yield null; two holders yield a new two-element list of their
        // delegates in the same order.
        if (items != null && !items.isEmpty()) {
            List<ToolbarItem> delegateList = new ArrayList<>();
            for (ActionBarHolder itemData : items) {
                delegateList.add(itemData.delegate);
            }
            return delegateList;
        }
        return null;
    }

    @Override
    public boolean isShowing() {
        return callback.isEnabled();
    }

    @Override
    public boolean canShowMenu() {
        return callback.isLoading();
    }

    @Override
    public void reload() {
        callback.refresh();
    }

    @Override
    public HashMap<String, String> getItemParams(ToolbarItem item) {
        return callback.getItemExtras(item == null ? null : new ActionBarHolder(item));
    }

    @Override
    public String getUrl() {
        return callback.getTitle();
    }

    @Override
    public boolean isFinished() {
        return callback.isVisible();
    }
}
