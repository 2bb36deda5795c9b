/*
 * Its constructor accepts a chapter page adapter and keeps nothing from it.
 */
package app.reader.page;

public class AdapterHolder {
    public AdapterHolder(ChapterPageAdapter adapter) {}
}
