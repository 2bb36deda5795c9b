/*
 * Lets several scroll listeners share one list view, which accepts only a single listener. The
 * first addListener installs one dispatcher on the list, and listeners are kept in a sparse array
 * keyed by type.
 */
package app.reader.litereader.callback.menu;

import android.util.SparseArray;
import android.widget.AbsListView;

/**
 * 为列表注册多个滚动监听，由统一的分发器转发
 */
public class ScrollListenerHolder {
    public AbsListView listView;
    public SparseArray<AbsListView.OnScrollListener> listeners;
    public AbsListView.OnScrollListener internalListener;

    public ScrollListenerHolder(AbsListView listView) {
        this.listView = listView;
    }

    public void addListener(int type, AbsListView.OnScrollListener listener) {
        // Without a list view, listeners are silently ignored.
        if (listView == null) return;
        if (listeners == null) {
            listeners = new SparseArray<>();
        }
        ScrollListenerDispatcher scrollListenerDispatcher;
        if (internalListener == null) {
            this.internalListener = scrollListenerDispatcher = new ScrollListenerDispatcher(this);
            listView.setOnScrollListener(scrollListenerDispatcher);
        }
        // Adding a listener with a type that is already present replaces the earlier listener.
        listeners.put(type, listener);
    }
}
