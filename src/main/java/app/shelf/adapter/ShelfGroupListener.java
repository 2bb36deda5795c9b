package app.shelf.adapter;

import java.util.HashMap;

/**
 * The shelf lists' listener types: who hears of books leaving or joining a list, and what a list
 * adapter gives its owner.
 */
public class ShelfGroupListener {

    /** Told when a book is taken off a list or put on one (by book id). */
    public interface ShelfBookSource {
        void removeItem(long gid);

        void addItem(long gid);
    }

    /** A shelf list adapter: resets its state and names the user's groups by id. */
    public interface AdRequestParams {
        void refreshState(boolean reset);

        HashMap<String, String> getParams();
    }
}
