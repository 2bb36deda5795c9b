/*
 * Holds one shared ShelfGroupManager, built with a null argument when the class is first
 * initialised.
 */
package app.novel.shelf.group;

public abstract class ShelfGroupHolder {
    public static final ShelfGroupManager manager = new ShelfGroupManager(null);
}
