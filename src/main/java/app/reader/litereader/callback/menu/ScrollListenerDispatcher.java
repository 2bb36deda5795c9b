/*
 * Forwards each scroll callback from one list to every non-null listener in the host's listeners
 * collection. This lets several listeners observe a list that accepts only one OnScrollListener.
 */
package app.reader.litereader.callback.menu;

import android.widget.AbsListView;

public class ScrollListenerDispatcher implements AbsListView.OnScrollListener{
    public final ScrollListenerHolder host;

    public ScrollListenerDispatcher(ScrollListenerHolder scrollListenerHolder) {
        this.host = scrollListenerHolder;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A null or empty collection makes the callback do nothing.
        if (this.host.listeners != null && this.host.listeners.size() > 0) {
            for (int i = 0; i < this.host.listeners.size(); i++) {
                // Each entry is read by index and then looked up again by its key. Size is re-read
                // on every pass, so adding or removing a listener during dispatch changes the loop
                // bounds.
                int key = this.host.listeners.keyAt(i);
                AbsListView.OnScrollListener listener = this.host.listeners.get(key);
                if (listener != null) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.host.listeners != null && this.host.listeners.size() > 0) {
            for (int i = 0; i < this.host.listeners.size(); i++) {
                int key = this.host.listeners.keyAt(i);
                AbsListView.OnScrollListener listener = this.host.listeners.get(key);
                if (listener != null) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }
        }
    }
}
