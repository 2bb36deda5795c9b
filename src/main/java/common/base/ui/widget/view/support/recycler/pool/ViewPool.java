package common.base.ui.widget.view.support.recycler.pool;

import java.util.ArrayList;
import java.util.List;

/** Views kept for reuse, at most capacity of them. */
public class ViewPool<T> {
    public final List<T> pool = new ArrayList<>();
    public final int capacity;

    public ViewPool(int capacity) {
        this.capacity = capacity;
    }

    public void recycle(T item) {
        if (item != null && pool.size() < capacity) {
            pool.add(item);
        }
    }

    /** A kept view, or null when there is none. */
    public T obtain() {
        return pool.isEmpty() ? null : pool.remove(pool.size() - 1);
    }
}
