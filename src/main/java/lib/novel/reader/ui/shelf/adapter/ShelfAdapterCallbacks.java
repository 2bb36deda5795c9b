package lib.novel.reader.ui.shelf.adapter;

import app.shelf.adapter.ShelfGroupListener;

/**
 * Listeners of the shelf adapters.
 */
public class ShelfAdapterCallbacks {

    /** Told of books taken off or put on the list. */
    public interface OnItemListener extends ShelfGroupListener.ShelfBookSource {
    }
}
