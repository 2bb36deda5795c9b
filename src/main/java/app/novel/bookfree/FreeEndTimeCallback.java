/*
 * Receives the outcome of a free-end-time fetch, where null means it failed.
 */
package app.novel.bookfree;

public interface FreeEndTimeCallback {
    void onFreeEndTimeResult(ShelfBookInfo info);
}
