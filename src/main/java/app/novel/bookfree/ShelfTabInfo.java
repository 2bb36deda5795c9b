/*
 * Holds a timestamp paired with a string value, with no behavior.
 */
package app.novel.bookfree;

public final class ShelfTabInfo {

    public long timestamp;

    public String value;
}
