package bookdetail.click;

/**
 * Told when the detail page's book was put on the shelf.
 */
public interface OnShelfAddedListener {

    default void onShelfAdded() {
    }
}
