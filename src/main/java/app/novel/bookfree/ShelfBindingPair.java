/*
 * Pairs a free-read callback with the shelf book it serves; both fields are final.
 */
package app.novel.bookfree;

public class ShelfBindingPair {
    final public FreeReadCallback callback;
    final public ShelfBookInfo bookInfo;

    public ShelfBindingPair(FreeReadCallback adapter, ShelfBookInfo info) {
        callback = adapter;
        bookInfo = info;
    }
}
