/*
 * Holds a catalog section and its pages in a map keyed by insertion index, so keys run from 0 to
 * n-1 with no gaps; every page accessor synchronizes on the section.
 */
package app.reader.data2;

import java.util.HashMap;

public class ChapterSection {
    public String sectionId;
    public boolean locked;
    public String title;
    public HashMap<Integer, BookPage> pages;
    public int order;
    /** Set once the section's chapters are there. */
    public boolean ready;

    public void markReady() {
        ready = true;
    }
    public String sectionName;

    public ChapterSection(String sectionId, boolean locked, String title) {
        this.sectionId = sectionId;
        this.locked = locked;
        this.title = title;
        // pages stays null until the first addPage, and the readers treat null as zero pages.
        this.pages = null;
    }

    public synchronized int getPageCount() {
        if (this.pages == null) {
            return 0;
        }
        return this.pages.size();
    }

    /** The number of chapters of the catalog this section holds. */
    public synchronized int getOrder() {
        return getPageCount();
    }

    public synchronized BookPage getPage(int i) {
        BookPage bookPage;
        if (this.pages == null) {
            bookPage = null;
        } else if (i < 0 || i >= this.pages.size()) {
            bookPage = null;
        } else {
            bookPage = this.pages.get(i);
        }
        return bookPage;
    }

    public synchronized void addPage(BookPage bookPage) {
        if (this.pages == null) {
            this.pages = new HashMap<>();
        }
        // Keying by the current size appends: the first page gets 0, the next 1.
        this.pages.put(this.pages.size(), bookPage);
    }
}
