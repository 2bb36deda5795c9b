/*
 * Holds a page index together with the chapter page adapter it belongs to.
 */
package app.reader.page;

public class PageSlice {
    public final ChapterPageAdapter source;
    public int index;

    public PageSlice(ChapterPageAdapter adapter, int index, String str) {
        source = adapter;
        this.index = index;
    }
}
